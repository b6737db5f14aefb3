// Stand-in for WorkManager's internal operation: a step run by execute().
package app.work;

public interface WorkOperation {
    void execute();
}
