package prn;

import android.database.sqlite.SQLiteDatabase;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The database handles: the local SQLite database and its open helper (set by the splash screen),
 * and the three server connections that ﾉ opens: main (ʼ), company (ʻ) and session refresh (ʽ).
 */
public final class ɺ {
    // Local database, read by ɟ.
    public static SQLiteDatabase ˊ = null;
    // Open helper of the local database.
    public static ⁔ ˋ = null;
    public static Connection ʼ = null;
    public static Connection ʻ = null;
    public static Connection ʽ = null;

    // Opens the connection used by the session refresh.
    public static Boolean ˊ() {
        try {
            ʽ = ﾉ.open(ﾉ.database, null);
            return true;
        } catch (Exception e) {
            ʽ = null;
            return false;
        }
    }

    // Closes the session refresh connection.
    public static void ˏ() throws SQLException {
        if (ʽ != null) {
            ʽ.close();
            ʽ = null;
        }
    }
}
