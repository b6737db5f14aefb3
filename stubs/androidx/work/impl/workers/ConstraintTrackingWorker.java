// Stand-in for WorkManager's ConstraintTrackingWorker: holds what it is given, the delegate n and its own outcome m.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.Worker;

import app.futures.ObservableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public static String o = "ConstraintTrackingWorker";

    /** The parameters handed on to the delegate's factory. */
    public final Object j;
    /** Guards l. */
    public final Object k = new Object();
    /** Set when the constraints became unmet. */
    public boolean l;
    /** This worker's own outcome. */
    public final ObservableFuture m = new ObservableFuture();
    /** The delegate worker. */
    public Worker n;

    public final Context applicationContext;
    public final UUID id = UUID.randomUUID();
    public final InputData inputData = new InputData();
    public WorkerFactory workerFactory = new WorkerFactory();
    public Object taskExecutor;
    /**
     * Runs each task inline on the caller, unlike WorkManager's background executor, which is a
     * thread pool.
     */
    public Executor backgroundExecutor = Runnable::run;

    public ConstraintTrackingWorker(Context applicationContext, Object parameters) {
        this.applicationContext = applicationContext;
        this.j = parameters;
    }

    public InputData getInputData() {
        return inputData;
    }

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public UUID getId() {
        return id;
    }

    public Object getTaskExecutor() {
        return taskExecutor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static class InputData {
        public final Map<String, String> values = new HashMap<>();

        public String b(String key) {
            return values.get(key);
        }
    }

    public static class WorkerFactory {
        /**
         * A new instance of the named Worker class by its no-argument constructor, or null when
         * there is no such Worker.
         */
        public Worker a(Context context, String className, Object parameters) {
            try {
                // Ignores context and parameters and uses a no-argument constructor. WorkManager's
                // default factory passes both to a (Context, WorkerParameters) constructor.
                return Class.forName(className).asSubclass(Worker.class).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
    }
}
