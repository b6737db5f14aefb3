// Stand-in for WorkManager's constraint tracker: holds the definitions it is given and answers from their constraintsMet.
package app.constraints;

import android.content.Context;

import app.model.WorkDefinition;

import java.util.ArrayList;
import java.util.List;

public class ConstraintTracker {
    public final Context context;
    public final Object taskExecutor;
    public final Object callback;
    public final List<WorkDefinition> definitions = new ArrayList<>();

    public ConstraintTracker(Context context, Object taskExecutor, Object callback) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.callback = callback;
    }

    public void replace(List<WorkDefinition> definitions) {
        this.definitions.clear();
        this.definitions.addAll(definitions);
    }

    /**
     * False only when a held definition with this id has unmet constraints.
     */
    public boolean allConstraintsMet(String id) {
        for (WorkDefinition definition : definitions) {
            if (definition.id.equals(id) && !definition.constraintsMet) {
                return false;
            }
        }
        return true;
    }
}
