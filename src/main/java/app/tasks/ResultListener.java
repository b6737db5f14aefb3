/*
 * Receives the finished task; drainListeners calls each queued listener once per drain.
 */
package app.tasks;

public interface ResultListener {
    void onResult(Task task);
}
