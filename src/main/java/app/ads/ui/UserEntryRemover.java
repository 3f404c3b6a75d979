/*
 * Given one conversation node of Chats_v2, removes the child whose key equals the fragment's
 * userId, compared ignoring case. deleteChats uses it to clear the partner's copy of each
 * conversation with the deleting user, and exceptions are caught and ignored.
 */
package app.ads.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UserEntryRemover implements ValueEventListener {

    public final DeleteAccountFragment fragment;

    public UserEntryRemover(DeleteAccountFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        try {
            if (dataSnapshot.exists()) {
                // removes only the first entry keyed by the current user
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    String id = ds.getKey();
                    if (id.equalsIgnoreCase(fragment.userId)) {
                        ds.getRef().removeValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
