package app.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.chat.callback.Callback;
import app.chat.callback.Listener;
import app.chat.model.TokenData;
import app.model.ChatMessage;
import app.model.UserModel;

import com.dravofen.freeaudio.videocalls.LoginEmail;
import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Static helpers shared by the screens. The filter flags start true, so the lists show everyone
 * until the filter dialog turns some off.
 */
public class AppUtils {

    public static final String TAG = "AppUtils";
    /** Format of stored datetimes; as strings they sort in time order. */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean showOnline = true, showOffline = true, showMale = true, showFemale = true, showUnspecified = true;

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void applyRtl(Window window) {
        window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /** Full-screen splash; called before setContentView. */
    public static void setupWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A blank url or the stored "default" (no photo) shows the placeholder only. */
    public static void loadImage(String url, ImageView view) {
        Drawable placeholder = view.getContext().getDrawable(R.drawable.ic_baseline_account_box_24);
        if (isEmpty(url) || url.equals("default")) {
            view.setImageDrawable(placeholder);
            return;
        }
        RequestCreator request = Picasso.get().load(url);
        request.placeholder(placeholder);
        request.into(view, null);
    }

    /** From the MIME type, or from the name when the resolver knows no type (file: Uris). */
    public static String getFileExtension(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return type == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    }

    public static String getDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /** createdAt is a getDateTime() string; one that does not parse is shown as stored. */
    public static String formatDate(Context context, String createdAt) {
        try {
            return DateFormat.getDateFormat(context).format(new SimpleDateFormat(DATE_TIME, Locale.US).parse(createdAt));
        } catch (Exception e) {
            return createdAt;
        }
    }

    /** A chat message's time of day, e.g. "09:41 AM". */
    public static String formatTime(Long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static String generateUsername() {
        return "user" + (100000 + new Random().nextInt(900000));
    }

    public static Query getUsersRef() {
        return FirebaseDatabase.getInstance().getReference("Users");
    }

    public static void saveUserToken(String token) {
        FirebaseDatabase.getInstance().getReference("Tokens").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(new TokenData(token));
    }

    /** Skipped once signed out (MainActivity writes offline a second after onPause). */
    public static void updateStatus(Activity activity, String status) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            FirebaseDatabase.getInstance().getReference("Users").child(user.getUid() + "/status").setValue(status);
        }
    }

    public static void logout(Activity activity) {
        updateStatus(activity, activity.getString(R.string.strOffline));
        FirebaseAuth.getInstance().signOut();
        new UsernamePreferences(activity).saveUsername("");
        Intent intent = new Intent(activity, LoginEmail.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Nothing needs setting up: these helpers keep no state besides the filter flags. */
    public static void initialize() {
    }

    /** Called after each message is written; nothing more to do here. */
    public static void onMessageSent(Context context) {
    }

    /** OK runs the callback, then dismisses; Cancel only dismisses. */
    public static void showConfirmation(Activity activity, int titleRes, int messageRes, Callback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissOnClickListener(callback, dialog));
    }

    /** Ticks the kinds of users to show; OK stores the flags and runs the listener. */
    public static void showFilterDialog(Context context, Listener listener) {
        boolean[] checked = {showOnline, showOffline, showMale, showFemale, showUnspecified};
        String[] items = {context.getString(R.string.strOnline), context.getString(R.string.strOffline),
                context.getString(R.string.strMale), context.getString(R.string.strFemale), context.getString(R.string.strUnspecified)};
        new AlertDialog.Builder(context).setMultiChoiceItems(items, checked, (d, i, on) -> checked[i] = on)
                .setPositiveButton(android.R.string.ok, (d, i) -> {
                    showOnline = checked[0];
                    showOffline = checked[1];
                    showMale = checked[2];
                    showFemale = checked[3];
                    showUnspecified = checked[4];
                    listener.run();
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Unspecified is stored as "", which the screens show as strUnspecified. */
    public static void showGenderDialog(Activity activity, String uid, String current) {
        String[] items = {activity.getString(R.string.strMale), activity.getString(R.string.strFemale), activity.getString(R.string.strUnspecified)};
        new AlertDialog.Builder(activity).setSingleChoiceItems(items, Arrays.asList(items).indexOf(current), (d, i) -> {
            FirebaseDatabase.getInstance().getReference("Users").child(uid + "/gender").setValue(i == 2 ? "" : items[i]);
            d.dismiss();
        }).show();
    }

    /** Orders the chats by their message's datetime: oldest first if ascending, else newest first. */
    public static Map<String, ChatMessage> sortChats(Map<String, ChatMessage> chats, boolean ascending) {
        List<Map.Entry<String, ChatMessage>> entries = new ArrayList<>(chats.entrySet());
        Comparator<Map.Entry<String, ChatMessage>> byTime = Comparator.comparing(e -> e.getValue().datetime);
        entries.sort(ascending ? byTime : byTime.reversed());
        Map<String, ChatMessage> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, ChatMessage> e : entries) {
            sorted.put(e.getKey(), e.getValue());
        }
        return sorted;
    }

    /** By username ignoring case; users without one go last. */
    public static void sortUsers(ArrayList<UserModel> users) {
        users.sort(Comparator.comparing(user -> user.username, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
    }

    public static Map<String, UserModel> sortMembers(Map<String, UserModel> members) {
        ArrayList<UserModel> list = new ArrayList<>(members.values());
        sortUsers(list);
        Map<String, UserModel> sorted = new LinkedHashMap<>();
        for (UserModel member : list) {
            sorted.put(member.id, member);
        }
        return sorted;
    }
}
