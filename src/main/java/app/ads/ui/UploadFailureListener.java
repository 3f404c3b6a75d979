/*
 * Handles a failed profile-image upload by logging the exception, showing its message in a toast
 * and dismissing the fragment's progress dialog.
 */
package app.ads.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.navigation.AppUtils;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailureListener implements OnFailureListener {
  public final ProfileFragment2 fragment;
  public final ProgressDialog progressDialog;

  public UploadFailureListener(ProfileFragment2 frag, ProgressDialog progBar) {
    fragment = frag;
    progressDialog = progBar;
  }

  @Override
  public void onFailure(Exception e) {
    AppUtils.logException(e);
    Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    // The dialog cannot be cancelled by the user, so this dismissal is what clears it after a
    // failure.
    progressDialog.dismiss();
  }
}
