/*
 * Deletes each child returned by the query it listens to. DeleteAccountFragment uses it to remove
 * the user's Users entry after the account is deleted.
 */
package app.ads.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class RemoveAllCallback implements ValueEventListener {

    public RemoveAllCallback(DeleteAccountFragment fragment) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                ds.getRef().removeValue();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
