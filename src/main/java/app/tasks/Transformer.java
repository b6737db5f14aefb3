/*
 * Maps a task to an arbitrary result object.
 */
package app.tasks;

public interface Transformer {
    Object transform(Task task);
}
