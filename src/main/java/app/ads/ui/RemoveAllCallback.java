package app.ads.ui;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

public class RemoveAllCallback implements q {

    public RemoveAllCallback(DeleteAccountFragment fragment) {
    }

    @Override
    public void a(a_2 dataSnapshot) {

        if (dataSnapshot.a()) {
            for (a_2 ds : dataSnapshot.b()) {
                ds.b.g();
            }
        }
    }

    @Override
    public void a(b_2 databaseError) {
    }
}
