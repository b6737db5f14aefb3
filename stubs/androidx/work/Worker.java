// Stand-in for WorkManager's Worker: doWork() gives the result, which startWork() sets on the future j.
package androidx.work;

import app.futures.ObservableFuture;
import app.work.WorkResult;

public abstract class Worker {
    public ObservableFuture j = new ObservableFuture();

    public abstract WorkResult doWork();

    /**
     * Runs doWork on the calling thread; its result, or what it throws, settles j.
     */
    public ObservableFuture startWork() {
        try {
            // WorkManager's Worker runs doWork on its background executor instead.
            j.j(doWork());
        } catch (Throwable e) {
            j.k(e);
        }
        return j;
    }
}
