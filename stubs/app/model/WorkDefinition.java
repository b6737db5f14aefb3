// Stand-in for WorkManager's WorkSpec: a work id and whether its constraints are met.
package app.model;

public class WorkDefinition {
    public final String id;
    public boolean constraintsMet = true;

    public WorkDefinition(String id) {
        this.id = id;
    }
}
