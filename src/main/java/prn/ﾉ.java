package prn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import app.ui.NetworkSettingsActivity;
import app.ui.PrintConfig;
import app.ui.SessionRefreshThread;

/**
 * Connections to the company's PostgreSQL server: the main database (ɺ.ʼ), the chosen company's
 * database (ɺ.ʻ) and the session-refresh connection (ɺ.ʽ), all at the address and port of the
 * network settings. Every remote task opens them, works, and closes them with ˏ().
 */
public final class ﾉ {
    // Last connection error or server message.
    public static String ˊ = null;
    // The server could not be reached; with ˊ null the settings hold no usable address.
    public static boolean ˎ = false;
    // The server accepted the connection.
    public static boolean ˏ = true;
    // Wait between two session refreshes; SessionRefreshThread counts 1000 per 100 ms.
    public static int ᐝ = 60000;

    static String database = "central";
    static String user = "mobile";
    static String password = "mobile";

    private static final Object lock = new Object();
    private static boolean stopped = true;
    // Database of the company opened last, reopened by ˋ.
    private static String company = null;

    public static Object ʼ() {
        return lock;
    }

    public static Boolean ʽ() {
        return stopped;
    }

    public static void ˊ(boolean stop) {
        stopped = stop;
    }

    // Opens the main connection; with refresh the session refresh runs until ˏ().
    public static Boolean ˊ(boolean refresh, PrintConfig.MessageListener listener) {
        try {
            ɺ.ʼ = open(database, listener);
        } catch (Exception e) {
            failed(e);
            return false;
        }
        if (refresh) {
            new SessionRefreshThread().start();
        }
        return true;
    }

    // Opens the main connection and the connection of the company opened last.
    public static Boolean ˋ(boolean refresh, PrintConfig.MessageListener listener) {
        if (!ˊ(refresh, listener)) {
            return false;
        }
        return company == null || ˊ(company, listener);
    }

    // Opens the connection of the company whose database is code.
    public static Boolean ˊ(String code, PrintConfig.MessageListener listener) {
        try {
            ɺ.ʻ = open(code, listener);
        } catch (Exception e) {
            failed(e);
            return false;
        }
        company = code;
        return true;
    }

    // Closes the company connection.
    public static void ˊ() throws SQLException {
        if (ɺ.ʻ != null) {
            ɺ.ʻ.close();
            ɺ.ʻ = null;
        }
    }

    // Closes the main and company connections and stops the session refresh.
    public static void ˏ() throws SQLException {
        synchronized (lock) {
            stopped = true;
        }
        ˊ();
        if (ɺ.ʼ != null) {
            ɺ.ʼ.close();
            ɺ.ʼ = null;
        }
    }

    static Connection open(String name, PrintConfig.MessageListener listener) throws Exception {
        String[] server = NetworkSettingsActivity.server();
        String url = "jdbc:postgresql://" + server[0] + ":" + server[1] + "/" + name;
        if (listener != null) {
            listener.onMessage(url);
        }
        Class.forName("org.postgresql.Driver");
        return DriverManager.getConnection(url + "?connectTimeout=" + PrintConfig.connectTimeoutMs / 1000, user, password);
    }

    private static void failed(Exception e) {
        ˊ = null;
        ˎ = false;
        ˏ = true;
        if (!(e instanceof SQLException)) {
            // no address in the settings
            ˎ = true;
        } else if (((SQLException) e).getSQLState() != null && ((SQLException) e).getSQLState().startsWith("08")) {
            ˎ = true;
            ˊ = e.getMessage();
        } else {
            ˏ = false;
            ˊ = e.getMessage();
        }
    }
}
