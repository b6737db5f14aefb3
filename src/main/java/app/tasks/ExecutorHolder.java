/*
 * Shares two executors; both use mode 0, so both run tasks inline.
 */
package app.tasks;

public abstract class ExecutorHolder {
    public static final SwitchingExecutor INLINE = new SwitchingExecutor(0);
    public static final SwitchingExecutor SWITCHING = new SwitchingExecutor(0);
}
