// Stand-in for Room's SimpleSQLiteQuery: holds the SQL text.
package app.query;

public class RawQuery {
    public final String sql;

    public RawQuery(String sql) {
        this.sql = sql;
    }
}
