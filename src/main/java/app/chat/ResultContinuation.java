package app.chat;

import c.e.b.c.n.b_2;
import c.e.b.c.n.i_2;
import c.e.e.c0.j_2;

import com.dravofen.freeaudio.videocalls.MessageActivity;

public class ResultContinuation implements b_2 {
    public final j_2 userRef;

    @Override
    public Object a(i_2 task) throws Exception {
        // If task.e() is false, the exception from task.a() is thrown and userRef is not read.
        if (!task.e())
            throw task.a();

        return userRef.b();
    }

    public ResultContinuation(MessageActivity messageActivity, j_2 ref) {
        this.userRef = ref;
    }
}
