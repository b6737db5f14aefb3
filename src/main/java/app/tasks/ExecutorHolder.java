package app.tasks;

public abstract class ExecutorHolder {
    public static final InlineExecutor INLINE = new InlineExecutor();
    /**
     * Mode 0 runs each runnable on the calling thread.
     */
    public static final SwitchingExecutor SWITCHING = new SwitchingExecutor(0);
}
