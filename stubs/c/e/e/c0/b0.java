// Stand-in for Firebase Storage StorageTask (obfuscated name b0): a Task with success, failure and progress listener managers.
package c.e.e.c0;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class b0<T> extends Task<T> {
    /** A listener manager: a(activity, executor, listener) adds the listener. */
    public interface Listeners { void a(Object activity, Object executor, Object listener); }

    private final List<g_2<? super T>> progress = new ArrayList<>();
    public final Listeners b_4 = (x, y, l) -> addOnSuccessListener((OnSuccessListener<? super T>) l);
    public final Listeners c_4 = (x, y, l) -> addOnFailureListener((OnFailureListener) l);
    public final Listeners f = (x, y, l) -> progress.add((g_2<? super T>) l);

    public boolean h() { return !done; }

    void progressed(T snapshot) { for (g_2<? super T> l : progress) post(() -> l.a(snapshot)); }

    /** continueWithTask: when this finishes, the task the continuation returns decides the result. */
    public Task c(Executor executor, Continuation continuation) {
        Task out = new Task();
        on(() -> {
            try {
                ((Task) continuation.then(this)).addOnCompleteListener((OnCompleteListener) t -> out.finish(t.getResult(), t.getException()));
            } catch (Exception e) {
                out.finish(null, e);
            }
        });
        return out;
    }
}
