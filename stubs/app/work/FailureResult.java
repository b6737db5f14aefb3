// Stand-in for WorkManager's failure result.
package app.work;

public class FailureResult extends WorkResult {
}
