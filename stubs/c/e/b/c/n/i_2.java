// Stand-in for Play-services Task (obfuscated name i_2): completes with a result or an exception; listeners run on the main looper.
package c.e.b.c.n;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class i_2<T> {
    public interface OnCanceledListener { void onCanceled(); }

    protected boolean done;
    private T result;
    private Exception error;
    private final List<Runnable> waiting = new ArrayList<>();

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Completes the task; listeners added so far, and any added later, are posted to the main looper. */
    public void finish(T r, Exception e) {
        result = r;
        error = e;
        done = true;
        for (Runnable w : waiting) post(w);
        waiting.clear();
    }

    protected i_2<T> on(Runnable r) {
        if (done) post(r); else waiting.add(r);
        return this;
    }

    public boolean e() { return done && error == null; }

    public T b() { return result; }

    public Exception a() { return error; }

    public i_2<T> a(d_2<T> l) { return on(() -> l.a(this)); }

    public i_2<T> a(e_2 l) { return on(() -> { if (error != null) l.a(error); }); }

    public i_2<T> a(f_2<? super T> l) { return on(() -> { if (error == null) l.a(result); }); }

    public i_2<T> a(OnCanceledListener l) { return this; } // these tasks are never canceled
}
