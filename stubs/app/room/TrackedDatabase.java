// Stand-in for Room's RoomDatabase: a real SQLiteDatabase behind an open helper, with its close lock and WAL flag.
package app.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.query.RawQuery;
import app.sqlite.DatabaseConnection;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TrackedDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final OpenHelper openHelper;
    public boolean writeAheadLogging;

    public TrackedDatabase(SQLiteDatabase database) {
        this.openHelper = new OpenHelper(new DatabaseConnection(database));
        this.writeAheadLogging = database.isWriteAheadLoggingEnabled();
    }

    /**
     * No main-thread check here, unlike Room's RoomDatabase.query, which throws when called on the
     * main thread unless that is allowed.
     */
    public Cursor query(RawQuery query) {
        return openHelper.getWritableDatabase().database.rawQuery(query.sql, null);
    }

    public static class OpenHelper {
        public final DatabaseConnection connection;

        public OpenHelper(DatabaseConnection connection) {
            this.connection = connection;
        }

        public DatabaseConnection getWritableDatabase() {
            return connection;
        }
    }
}
