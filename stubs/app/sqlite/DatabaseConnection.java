// Stand-in for AndroidX SQLite's SupportSQLiteDatabase: wraps a real SQLiteDatabase and passes transactions on to it.
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseConnection {
    public final Object database;

    public DatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        ((SQLiteDatabase) database).beginTransaction();
    }

    public void setTransactionSuccessful() {
        ((SQLiteDatabase) database).setTransactionSuccessful();
    }

    public void endTransaction() {
        ((SQLiteDatabase) database).endTransaction();
    }
}
