// Stand-in for the Facebook SDK's InstrumentUtility: the instrument report files and their upload.
package com.facebook.internal.instrument;

import android.content.Context;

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

import org.json.JSONArray;
import org.json.JSONObject;

public final class InstrumentUtility {
    /** The report folder "instrument" under the app's files directory, made when missing. */
    public static File getInstrumentReportDir() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "instrument");
        dir.mkdirs();
        return dir;
    }

    /** Writes a report file; a null content writes nothing. */
    public static void writeFile(String fileName, String content) {
        try {
            Files.write(new File(getInstrumentReportDir(), fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    /** Reads a report file as JSON: null when it is missing or unreadable (then deleted if asked). */
    public static JSONObject readFile(String fileName, boolean deleteOnException) {
        File file = new File(getInstrumentReportDir(), fileName);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (deleteOnException) {
                file.delete();
            }
            return null;
        }
    }

    public static boolean deleteFile(String fileName) {
        return new File(getInstrumentReportDir(), fileName).delete();
    }

    /**
     * On the SDK executor, POSTs the reports as a JSON array to the setting "fb.graph.base.url" (default the graph
     * URL) plus the name, then hands the answer to the callback. Nothing is sent when there are no reports.
     */
    public static void sendReports(String name, JSONArray reports, GraphRequest.Callback callback) {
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
