package app.tasks;

import com.google.android.gms.internal.ads.bB;

import java.util.concurrent.Executor;

/**
 kind 0 dispatches every completed task to a {@link TaskListener};
 kind 1 dispatches only failed (neither successful nor cancelled) tasks to an {@link ErrorListener}.
 */
public final class FilteredListener implements ResultListener, ErrorListener {

    public final int kind;
    public final Executor executor;
    public final Object delegate;
    public final Object lock;


    /**
     * kind is fixed by which constructor is used, so the actual type of delegate always matches
     * kind.
     */
    public FilteredListener(Executor executor, TaskListener delegate) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public FilteredListener(Executor executor, ErrorListener delegate) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override public final void onResult(Task task) {

        switch (kind) {
            case 0: dispatchIfPresent(task);
                    return;
            default:
                // Cancelled tasks do not count as failures, so they are excluded along with
                // successes.
                if (!task.isSuccessful() && !task.cancelled) {
                    final Object lock = this.lock;
                    synchronized (lock) {
                        if (this.delegate == null) return;
                    }
                    executor.execute(new bB(this, task, 4, false));
                    return;
                }
        }

    }
    /**
     * A failure reported directly goes on to an ErrorListener delegate; a TaskListener hears only
     * finished tasks.
     */
    @Override public final void onFailure(Exception exception) {
        if (kind == 1) ((ErrorListener) delegate).onFailure(exception);
    }

    private final void dispatchIfPresent(Task task){

        final Object lock = this.lock;
        synchronized (lock) {
            // The lock covers only the null check. The runnable is executed after the lock is
            // released.
            if (this.delegate == null) return;
        }
        executor.execute(new bB(this, task, 3, false));
    }

}
