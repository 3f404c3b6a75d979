package app.ads.ui;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

public class UserEntryRemover implements q {

    public final DeleteAccountFragment fragment;

    public UserEntryRemover(DeleteAccountFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(a_2 dataSnapshot) {

        try {
            if (dataSnapshot.a()) {
                // removes only the first entry keyed by the current user
                for (a_2 ds : dataSnapshot.b()) {
                    String id = ds.c();
                    if (id.equalsIgnoreCase(fragment.userId)) {
                        ds.b.g();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void a(b_2 databaseError) {
    }
}
