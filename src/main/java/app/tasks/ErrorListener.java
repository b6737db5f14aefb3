/*
 * Receives the exception of a failed operation, without the task.
 */
package app.tasks;

public interface ErrorListener {
    void onFailure(Exception exception);
}
