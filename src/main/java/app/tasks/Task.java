/*
 * Records how a task ends, under lock. The first of setResult, setException or cancel wins, and
 * later calls return at once without touching state or listeners. Once the end is recorded, finish
 * drains callbacks with the task, so each listener added before then hears it once. A listener
 * added afterwards runs only when something drains again, which follow in bB does.
 */
package app.tasks;

/**
 * The outcome of one piece of work. It finishes once, with a result, an error or a cancellation,
 * and then hands itself to every listener queued in callbacks.
 */
public final class Task {
    public final Object lock = new Object();
    public final CallbackQueue callbacks = new CallbackQueue(0);
    public boolean finished;
    public boolean cancelled;
    public Exception error;
    public Object result;

    /**
     * Success means finished, not cancelled and no error, so a cancelled task is finished yet not
     * successful. Reading under the lock sees a completion made on another thread.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            return finished && !cancelled && error == null;
        }
    }

    public final void setResult(Object value) {
        finish(value, null, false);
    }

    public final void setException(Exception exception) {
        finish(null, exception, false);
    }

    public final void cancel() {
        finish(null, null, true);
    }

    /**
     * Only the first completion counts; the listeners are drained after the lock is released.
     */
    private void finish(Object value, Exception exception, boolean cancel) {
        synchronized (lock) {
            if (finished) return;
            finished = true;
            result = value;
            error = exception;
            cancelled = cancel;
        }
        callbacks.drainListeners(this);
    }
}
