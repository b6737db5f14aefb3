/*
 * Fails the task at most once: the error is stored under the task's lock unless already finished,
 * then listeners are drained outside the lock.
 */
package app.tasks;

import app.common.Checks;

public final class TaskCompleter {
    public final Task task = new Task();

    public final void completeWithError(Exception error) {
        Task t = task;
        Object lock;
        Checks.checkNotNull("Exception must not be null", error);
        lock = t.lock;
        synchronized (lock) {
            if (t.finished) return;
            t.finished = true;
            t.error = error;
        }
        t.callbacks.drainListeners(t);
    }
}
