/*
 * Checks the task's state on the calling thread and, only while a delegate is present, schedules
 * the follow-up on the executor: a DispatchRunnable of kind 0, which cancels the delegate's task,
 * for a cancelled task, or a bB built with 5 for a successful one. A task in any other state is
 * ignored.
 */
package app.tasks;

import com.google.android.gms.internal.ads.bB;

import java.util.concurrent.Executor;

/*
 Forwards a task's outcome to the delegate on the given executor:
 kind 0 reacts to cancellation, any other kind to success.
 */
public final class ConditionalListener implements ResultListener {
    public final int kind;
    public final ChainedListener delegate;
    public final Object lock;
    public final Executor executor;

    /**
     * kind alone controls onResult.
     */
    public ConditionalListener(SwitchingExecutor executor, ChainedListener delegate, int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    /**
     * DispatchRunnable.cancelPending checks the delegate again under the same lock, so this early
     * check only skips scheduling.
     */
    private final void dispatchIfDone(Task task){
        if (task.cancelled) {
            synchronized (this.lock) {
                if (this.delegate == null) return;
            }
            executor.execute(new DispatchRunnable(0, this));
        }
    }

    @Override public final void onResult(Task task) {

        switch (kind) {
            case 0:     dispatchIfDone(task);
                        break;
            default:   if (task.isSuccessful()) {
                synchronized (this.lock) {
                    if (this.delegate == null) return;
                }
                executor.execute(new bB(this, task, 5, false) );
            }
                return;
        }
    }

}
