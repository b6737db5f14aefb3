// Stand-in for WorkManager's manager: one instance whose database holds the work definitions put in it, by id.
package app.manager;

import android.content.Context;

import app.model.WorkDefinition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes one shared instance on the first call and ignores the context; getSpec reads a plain map
 * and gives null for an unknown id.
 */
public final class WorkScheduler {
    private static WorkScheduler instance;

    public final Database database = new Database();

    public static synchronized WorkScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new WorkScheduler();
        }
        return instance;
    }

    public static final class Database {
        public final SpecDao specs = new SpecDao();

        public SpecDao specDao() {
            return specs;
        }
    }

    public static final class SpecDao {
        public final Map<String, WorkDefinition> specs = new ConcurrentHashMap<>();

        public WorkDefinition getSpec(String id) {
            return specs.get(id);
        }
    }
}
