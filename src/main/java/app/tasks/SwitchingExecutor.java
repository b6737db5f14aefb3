/*
 * Mode 0 runs each runnable at once on the calling thread, so a listener's work finishes before
 * execute returns; any other mode hands it to the background executor of the shared
 * TaskExecutorHolder instance.
 */
package app.tasks;

import app.executor.TaskExecutorHolder;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {

    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(final Runnable runnable) {

        switch (mode) {
            case 0: runnable.run();
                break;
            default: TaskExecutorHolder.getInstance()
                    .delegate
                    .backgroundExecutor
                    .execute(runnable);
                break;

        }
    }
}
