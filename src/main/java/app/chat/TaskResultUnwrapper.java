package app.chat;

import c.e.e.c0.j_2;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Returns b() of the j_2 passed at construction, not of the argument; otherwise throws what the
 * argument's a() returns.
 */
public class TaskResultUnwrapper implements Continuation {
    private final j_2 task;

    public TaskResultUnwrapper(GroupsMessagesActivity activity, j_2 task) {
        this.task = task;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.isSuccessful()) {
            return this.task.b();
        }
        throw task.getException();
    }
}
