/*
 * Each completion schedules one bB on the stored executor, carrying this listener and the finished
 * task, built with 1 for kind 0 and 2 for any other kind; onFailure works on the caller's thread
 * without the executor.
 */
package app.tasks;

import com.google.android.gms.internal.ads.bB;

import java.util.concurrent.Executor;

/*
 Hands a completed task to the continuation on the given executor;
 failures are set on the continuation task.
 */
public final class ChainedListener implements ResultListener, ErrorListener {
    public final int kind;
    public final Executor executor;
    public final Transformer listener;
    public final Task task;


    public ChainedListener(Executor executor, Transformer listener, Task task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void onResult(Task task) {
        switch (this.kind) {
            case 0:
                bB r = new bB(this, task, 1, false);
                executor.execute(r);
                break;
            default:
                r = new bB(this, task, 2, false);
                executor.execute(r);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        this.task.setException(exception);
    }
}
