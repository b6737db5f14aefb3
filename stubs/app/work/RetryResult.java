// Stand-in for WorkManager's retry result.
package app.work;

public class RetryResult extends WorkResult {
}
