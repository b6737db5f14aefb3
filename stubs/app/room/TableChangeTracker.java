// Stand-in for Room's InvalidationTracker: its database, pending-refresh flag, observers and the statement that resets invalidated flags.
package app.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.collections.EntryIterator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TableChangeTracker {
    public final TrackedDatabase database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public final Observers observers = new Observers();
    public SQLiteStatement resetStatement;

    public TableChangeTracker(TrackedDatabase database) {
        this.database = database;
    }

    /**
     * False while the database is closed. Otherwise makes the modification log table, whose
     * column 0 is the table id, and compiles resetStatement, once.
     */
    public synchronized boolean ensureInitialized() {
        SQLiteDatabase db = database.openHelper.getWritableDatabase().database;
        if (!db.isOpen()) {
            return false;
        }
        if (resetStatement == null) {
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log"
                    + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            resetStatement = db.compileStatement(
                    "UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
        }
        return true;
    }

    /** Observers by key, iterated through an EntryIterator. */
    public static class Observers extends LinkedHashMap<Object, Object> implements Iterable<Map.Entry<Object, Object>> {
        private static final long serialVersionUID = 1L;

        @Override
        public EntryIterator iterator() {
            return new EntryIterator(entrySet().iterator());
        }
    }
}
