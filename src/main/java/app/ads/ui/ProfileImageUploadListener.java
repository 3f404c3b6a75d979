/*
 * Handles completion of the download-URL task. On success it stores a reference to the current
 * user's node under Users in the fragment's userRef and writes the URL string there as imageURL.
 * On failure it shows a toast instead. It dismisses the progress dialog in both cases.
 */
package app.ads.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.dravofen.freeaudio.videocalls.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class ProfileImageUploadListener implements OnCompleteListener<Uri> {
    public final ProfileFragment2 profileFragment;
    public final ProgressDialog progressDialog;

    public ProfileImageUploadListener(ProfileFragment2 profileFragment, ProgressDialog progressDialog) {
        this.profileFragment = profileFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete(Task<Uri> task) {
        if (task.isSuccessful()) {
            //if task successful then getting upload imageLink from firebase
            String imageLink = task.getResult().toString();

            profileFragment.userRef = FirebaseDatabase.getInstance().getReference("Users").child(profileFragment.currentUser.getUid());

            //after getting link it is stored as value
            HashMap<String, Object> map = new HashMap<>();
            map.put("imageURL", imageLink);
            // updateChildren changes only the imageURL key and leaves the node's other children as
            // they are.
            profileFragment.userRef.updateChildren(map);
        } else {
            Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.msgFailedToUplod), Toast.LENGTH_LONG).show();
        }
        // Runs after both branches, so the dialog closes whether or not the upload succeeded.
        progressDialog.dismiss();

    }
}
