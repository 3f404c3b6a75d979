/*
 * Base screen that holds shared Firebase fields and a helper, and shows or hides one reusable
 * progress dialog. onCreate has to run first, because it sets activity and dialogHelper, and
 * showProgress builds its dialog from activity. showProgress and dismissProgress share
 * progressDialog. Both pass any exception to AppUtils.logException instead of letting it reach the
 * caller.
 */
package app.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.navigation.AppUtils;
import app.navigation.Navigator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.dravofen.freeaudio.videocalls.R;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    public Activity activity;
  public FirebaseAuth auth;
  public FirebaseUser currentUser;
  public DatabaseReference dataStore;

  public ProgressDialog progressDialog = null;
  public Navigator dialogHelper; //custom helper class

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Subclasses and helpers reach the screen through this field, so it must be set before the
    // Navigator is built from it.
    activity = this;
    dialogHelper = new Navigator(activity);
  }

  /** Applies the saved language; screens call it before setContentView so the layout's text uses it. */
  public void updateLocale(String lang) {
    Locale locale = new Locale(lang);
    Resources res = getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    conf.locale = locale;
    res.updateConfiguration(conf, dm);
  }

  public void dismissProgress() {
    try {
      if (progressDialog != null) {
        progressDialog.dismiss();
        // Clearing the field means the next showProgress builds a new dialog instead of reusing
        // the dismissed one.
        progressDialog = null;
      }
    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }

  public void showProgress() {
    try {
      // An existing dialog is reused, so calling showProgress twice without a dismiss shows the
      // same dialog again rather than a second one.
      if (progressDialog == null) progressDialog = new ProgressDialog(activity);

      progressDialog.setMessage(getString(R.string.msg_please_wait));
      progressDialog.show();

    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }
}
