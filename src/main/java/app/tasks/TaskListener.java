/*
 * Notified of a completed task regardless of whether it succeeded.
 */
package app.tasks;

public interface TaskListener {
    void onComplete(Task task);
}
