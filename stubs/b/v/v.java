// Stand-in for a merged utility class (obfuscated name v): the Facebook SDK's instrument report files and their upload,
// its price normaliser, and the Preconditions checks checkNotNull / checkNotEmpty.
package b.v;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class v {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String b(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** The report folder "instrument" under the app's files directory, made when missing. */
    public static File c() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "instrument");
        dir.mkdirs();
        return dir;
    }

    /** Writes a report file; a null content writes nothing. */
    public static void d(String fileName, String content) {
        try {
            Files.write(new File(c(), fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    /** Reads a report file as JSON: null when it is missing or unreadable (then deleted if asked). */
    public static JSONObject a(String fileName, boolean deleteOnException) {
        File file = new File(c(), fileName);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (deleteOnException) {
                file.delete();
            }
            return null;
        }
    }

    public static boolean e(String fileName) {
        return new File(c(), fileName).delete();
    }

    /** The first number in a price text, e.g. "$1,234.50" gives 1234.5; 0 when there is none. */
    public static double g(String value) {
        Matcher m = Pattern.compile("[-+]*\\d+([.,]\\d+)*").matcher(value);
        try {
            return m.find() ? NumberFormat.getNumberInstance().parse(m.group()).doubleValue() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * On the SDK executor, POSTs the reports as a JSON array to the setting "fb.graph.base.url" (default the graph
     * URL) plus the name, then hands the answer to the callback. Nothing is sent when there are no reports.
     */
    public static void a(String name, JSONArray reports, GraphRequest.Callback callback) {
        if (reports.length() == 0) {
            return;
        }
        String url = System.getProperty("fb.graph.base.url", "https://graph.facebook.com/") + name;
        FacebookSdk.getExecutor().execute(() -> {
            GraphResponse response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(reports.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    response = new GraphResponse(null, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                response = new GraphResponse(e, null);
            }
            callback.onCompleted(response);
        });
    }
}
