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
     * Both branches set the same fields. Only kind differs, and kind alone controls onResult.
     */
    public ConditionalListener(SwitchingExecutor executor, ChainedListener delegate, int i) {
        this.kind = i;
        switch (i) {
            case 0:
                this.lock = new Object();
                this.executor = executor;
                this.delegate = delegate;break;
            default:
                this.lock = new Object();
                this.executor = executor;
                this.delegate = delegate;break;
        }
    }

    /**
     * Only cancelled tasks are passed on. delegate is checked under the lock, and the runnable is
     * executed after the lock is released.
     */
    private final void dispatchIfDone(Task task){
        if (task.cancelled) {
            Object lock;
            lock = this.lock;
            synchronized (lock) {
                if (this.delegate == null) return;
            }
            executor.execute(new DispatchRunnable(0, this));
        }
    }

    @Override public final void onResult(Task task) {

        switch (kind) {
            case 0:     dispatchIfDone(task);
                        break;
            // Other kinds forward successful tasks only. Failures and cancellations are dropped
            // here.
            default:   if (task.isSuccessful()) {
                Object lock = this.lock;
                synchronized (lock) {
                    if (this.delegate == null) return;
                }
                executor.execute(new bB(this, task, 5, false) );
            }
                return;
        }
    }

}
