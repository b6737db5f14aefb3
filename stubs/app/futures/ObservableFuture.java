// Stand-in for WorkManager's listenable future: set once with j(result) or k(error), then runs its listeners.
package app.futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ObservableFuture {
    public boolean done;
    public Object value;
    public Throwable error;
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean j(Object result) {
        return complete(result, null);
    }

    public boolean k(Throwable error) {
        return complete(null, error);
    }

    /**
     * The listener runs on the executor once the future is set, at once if it already is.
     */
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    private boolean complete(Object result, Throwable failure) {
        List<Runnable> ready;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            value = result;
            error = failure;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
        return true;
    }
}
