package app.chat;

import c.e.b.c.n.b_2;
import c.e.b.c.n.i_2;
import c.e.e.c0.j_2;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;

/**
 * Returns b() of the j_2 passed at construction, not of the argument; otherwise throws what the
 * argument's a() returns.
 */
public class TaskResultUnwrapper implements b_2 {
    private final j_2 task;

    public TaskResultUnwrapper(GroupsMessagesActivity activity, j_2 task) {
        this.task = task;
    }

    @Override
    public Object a(i_2 task) throws Exception {
        if (task.e()) {
            return this.task.b();
        }
        throw task.a();
    }
}
