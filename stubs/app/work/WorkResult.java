// Stand-in for WorkManager's ListenableWorker.Result: the outcome of a piece of work.
package app.work;

public class WorkResult {
}
