package prn;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.PrintConfig;
import app.ui.SyncDialog2;

/**
 * Transfer between the company's server (the connections ﾉ opened) and the local database.
 * Down: the rows of a server table go into a local table, over the columns both have; a full
 * transfer first empties the local table (once per run, so that two sources can fill one table),
 * any other replaces the rows with the same key and keeps the rest (a table without a key, or
 * whose key the server's rows lack, is always copied whole). A table the device lacks is
 * made from the server's columns. Up: the finished documents (dokiswork=1 in dokshapka, or in
 * glodokshapka for a sent one changed since) go with their lines into the server's tables of the
 * same names, replacing what an earlier try left there; then a new one moves from the working
 * tables into the sent ones (glodokshapka and the other glo tables) and a changed one is marked
 * done (dokiswork=0).
 */
public final class z {
    // The tables of a sync's fixed steps, as SQL literals (the count of the other changed tables
    // lists them): ˊ is only counted, ˋ, ᐝ, ˎ, ˏ are copied in that order, then the stock: ʻ by
    // key (the rows of this device and salesman) and ʼ whole.
    public static String ˊ = "'bibpocket'";
    public static String ˋ = "'bibmea'";
    public static String ᐝ = "'bibvaluti'";
    public static String ˎ = "'bibgood'";
    public static String ˏ = "'bibpart'";
    public static Object ʻ = "'bibpocket_doksklnal'";
    public static Object ʼ = "'bibpocket_doksklnal_anal'";

    // The tables that make up a document, header first.
    public static final String[] DOCUMENT_TABLES = {"dokshapka", "doksklizpp", "doksklizpp_part", "doksklqryp", "doksklstrp_doks", "dokparzavp_doks"};
    // The server's setup tables that the screens are built from.
    static final String[] SETUP_TABLES = {"sys_tabexfields", "syshelp", "sys_bibsetup", "sysshapka", "sys_treeview_elements", "sys_comboval", "sys_combovalp"};

    // Local tables emptied in this run, and the columns of the local tables read so far.
    private static final Set<String> cleared = new HashSet<String>();
    private static final HashMap<String, List<String>> columns = new HashMap<String, List<String>>();
    // The key columns of the local tables that have one; a table whose key the server's rows do
    // not carry (an autoincrement id) can only be copied whole, as can one without a key.
    private static final HashMap<String, List<String>> keys = new HashMap<String, List<String>>();

    // Starts a run: no local table is emptied yet.
    public static void ˋ() {
        cleared.clear();
    }

    // Forgets the columns read so far: the backup just taken may have been put back.
    public static void ˊ() {
        columns.clear();
        keys.clear();
    }

    // Makes the tables that keep the sent documents (glo + the table's name) where missing.
    public static void ˎ() {
        for (String table : DOCUMENT_TABLES) {
            ɟ.ˊ("create table if not exists glo" + table + " as select * from " + table + " where 0");
        }
    }

    // Drops the lines whose header is gone.
    public static void ˏ() {
        for (int i = 1; i < DOCUMENT_TABLES.length; i++) {
            ɟ.ˊ("delete from " + DOCUMENT_TABLES[i] + " where doksys not in (select doksys from dokshapka)");
        }
    }

    // Tells the listener how many finished documents are not yet sent. The send dialog reads the
    // answer as "a full sync follows the send"; its callers sync after it themselves and the code
    // shows no other reason for one, so the answer is no (the documents the send is about would
    // make it yes on every send, and each send would start a second sync).
    public static Boolean ˊ(PrintConfig.MessageListener listener) {
        int pending = pending().size();
        if (listener != null) {
            listener.onMessage(String.valueOf(pending));
        }
        return false;
    }

    // The setup tables, before the data.
    public static void ˊ(boolean full, PrintConfig.MessageListener listener) throws SQLException {
        for (String table : SETUP_TABLES) {
            ˊ(full, table, "", listener);
        }
    }

    // Copies the server's table into the local one of the same name; caption goes to the listener.
    public static void ˊ(boolean full, String table, String caption, PrintConfig.MessageListener listener) throws SQLException {
        copy(full, "select * from " + name(table), name(table), caption, listener);
    }

    // Only the rows whose key columns hold the key values (in the same order, as SQL literals).
    public static void ˊ(boolean full, String table, String keyColumns, String keyValues, String caption, PrintConfig.MessageListener listener) throws SQLException {
        copy(full, "select * from " + name(table) + " where (" + keyColumns + ") in ((" + keyValues + "))", name(table), caption, listener);
    }

    // A table the server's list names, with the fields the device keeps of it and how many of its
    // rows changed; limit -1 takes every row.
    public static Integer ˊ(boolean full, String table, String fields, PrintConfig.MessageListener listener, Integer changed, Integer limit, Integer offset) throws SQLException {
        String select = "select " + fields + " from " + name(table);
        if (limit >= 0) {
            // pages follow one fixed order of the rows: by every selected column in turn
            StringBuilder order = new StringBuilder();
            Statement probe = remote().createStatement();
            try {
                int count = probe.executeQuery(select + " where false").getMetaData().getColumnCount();
                for (int i = 1; i <= count; i++) {
                    order.append(i > 1 ? "," : "").append(i);
                }
            } finally {
                probe.close();
            }
            select += " order by " + order + " limit " + limit + " offset " + offset;
        }
        return copy(full, select, name(table), "", listener);
    }

    // Documents of the server that the filter picks, into glodokshapka: 0 done, 2 failed.
    public static Integer ˊ(Object context, String filter, String options) {
        return ˊ(context, filter, "", "", options, true);
    }

    // The same with the values the filter lists and a condition on them; alias names dokshapka.
    public static Integer ˊ(Object context, String filter, String values, String condition, String alias, boolean full) {
        StringBuilder select = new StringBuilder("select * from dokshapka").append(alias);
        String where = filter;
        if (!condition.trim().isEmpty()) {
            where = where.trim().isEmpty() ? condition : "(" + where + ") and (" + condition + ")";
        }
        if (!where.trim().isEmpty()) {
            select.append(" where ").append(where);
        }
        try {
            cleared.remove("glodokshapka");
            copy(full, select.toString(), "glodokshapka", "", null);
            return 0;
        } catch (SQLException e) {
            return 2;
        }
    }

    // The saved documents' headers, one step of the bar each.
    public static void ˊ(SyncDialog2 dialog) throws SQLException {
        send(dialog, "dokshapka");
    }

    // Their sale lines.
    public static void ˋ(SyncDialog2 dialog) throws SQLException {
        send(dialog, "doksklizpp", "doksklizpp_part");
    }

    // Their stock-check lines.
    public static void ˏ(SyncDialog2 dialog) throws SQLException {
        send(dialog, "doksklqryp");
    }

    // Their storno links and payments.
    public static void ˎ(SyncDialog2 dialog) throws SQLException {
        send(dialog, "doksklstrp_doks", "dokparzavp_doks");
    }

    // The documents sent whole move into the sent tables, or are marked done there.
    public static void ᐝ(SyncDialog2 dialog) {
        ˎ();
        int done = 0;
        for (String doksys : pending()) {
            ɺ.ˊ.beginTransaction();
            try {
                if (working(doksys)) {
                    for (String table : DOCUMENT_TABLES) {
                        StringBuilder names = new StringBuilder();
                        for (String column : tableColumns(table)) {
                            if (tableColumns("glo" + table).contains(column)) {
                                names.append(names.length() == 0 ? "" : ",").append(column);
                            }
                        }
                        ɺ.ˊ.execSQL("delete from glo" + table + " where doksys=?", new Object[]{doksys});
                        ɺ.ˊ.execSQL("insert into glo" + table + " (" + names + ") select " + names + " from " + table + " where doksys=?", new Object[]{doksys});
                        ɺ.ˊ.execSQL("delete from " + table + " where doksys=?", new Object[]{doksys});
                    }
                }
                ɺ.ˊ.execSQL("update glodokshapka set dokiswork=0 where doksys=?", new Object[]{doksys});
                ɺ.ˊ.setTransactionSuccessful();
            } finally {
                ɺ.ˊ.endTransaction();
            }
            progress(dialog, ++done);
        }
    }

    // A table's name, also when given as an SQL literal.
    private static String name(String table) {
        return table.replace("'", "");
    }

    private static Connection remote() {
        return ɺ.ʻ != null ? ɺ.ʻ : ɺ.ʼ;
    }

    private static boolean working(String doksys) {
        Cursor cursor = ɺ.ˊ.rawQuery("select 1 from dokshapka where doksys=?", new String[]{doksys});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static List<String> tableColumns(String table) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = ɺ.ˊ.rawQuery("pragma table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static List<String> pending() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = ɺ.ˊ.rawQuery("select doksys from dokshapka where dokiswork=1 union select doksys from glodokshapka where dokiswork=1 order by 1", null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void progress(SyncDialog2 dialog, int done) {
        if (dialog != null && dialog.task != null) {
            dialog.task.publishMessages(null, String.valueOf(done));
        }
    }

    // Copies the rows of the select into the local target; returns how many.
    static int copy(boolean full, String select, String target, String caption, PrintConfig.MessageListener listener) throws SQLException {
        if (listener != null && !caption.isEmpty()) {
            listener.onMessage(caption);
        }
        Statement statement = remote().createStatement();
        try {
            ResultSet rs = statement.executeQuery(select);
            List<String> common = localColumns(target, rs.getMetaData());
            SQLiteDatabase db = ɺ.ˊ;
            db.beginTransaction();
            try {
                List<String> key = keys.get(target);
                if ((full || key == null || !common.containsAll(key)) && cleared.add(target)) {
                    db.delete(target, null, null);
                }
                int rows = 0;
                ContentValues values = new ContentValues();
                while (rs.next()) {
                    values.clear();
                    for (String column : common) {
                        put(values, column, rs.getObject(column));
                    }
                    db.insertWithOnConflict(target, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rows++;
                }
                db.setTransactionSuccessful();
                return rows;
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.close();
        }
    }

    // The columns the local table shares with the server's rows; a missing table is made.
    private static List<String> localColumns(String target, ResultSetMetaData meta) throws SQLException {
        List<String> local = columns.get(target);
        if (local == null) {
            local = new ArrayList<String>();
            Cursor cursor = ɺ.ˊ.rawQuery("pragma table_info(\"" + target + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    local.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                    if (cursor.getInt(cursor.getColumnIndex("pk")) > 0) {
                        if (!keys.containsKey(target)) {
                            keys.put(target, new ArrayList<String>());
                        }
                        keys.get(target).add(local.get(local.size() - 1));
                    }
                }
            } finally {
                cursor.close();
            }
            if (local.isEmpty()) {
                StringBuilder create = new StringBuilder("create table \"").append(target).append("\" (");
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    String name = meta.getColumnLabel(i).toLowerCase();
                    create.append(i > 1 ? ", " : "").append(name).append(' ').append(affinity(meta.getColumnType(i)));
                    local.add(name);
                }
                ɺ.ˊ.execSQL(create.append(')').toString());
            }
            columns.put(target, local);
        }
        List<String> common = new ArrayList<String>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String name = meta.getColumnLabel(i).toLowerCase();
            if (local.contains(name) && !common.contains(name)) {
                common.add(name);
            }
        }
        return common;
    }

    private static String affinity(int type) {
        switch (type) {
            case Types.BIT: case Types.BOOLEAN: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
                return "integer";
            case Types.NUMERIC: case Types.DECIMAL: case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
                return "numeric";
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                return "blob";
            default:
                return "text";
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof BigDecimal || value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    // Sends the rows of the tables that belong to each saved document, one document at a time.
    private static void send(SyncDialog2 dialog, String... tables) throws SQLException {
        Connection server = remote();
        int done = 0;
        for (String doksys : pending()) {
            boolean auto = server.getAutoCommit();
            server.setAutoCommit(false);
            try {
                for (String table : tables) {
                    String source = working(doksys) ? table : "glo" + table;
                    if (!tableColumns(source).isEmpty()) {
                        sendRows(server, table, source, doksys);
                    }
                }
                server.commit();
            } catch (SQLException e) {
                server.rollback();
                throw e;
            } finally {
                server.setAutoCommit(auto);
            }
            progress(dialog, ++done);
        }
    }

    private static void sendRows(Connection server, String table, String source, String doksys) throws SQLException {
        PreparedStatement delete = server.prepareStatement("delete from " + table + " where doksys=?");
        try {
            delete.setString(1, doksys);
            delete.executeUpdate();
        } finally {
            delete.close();
        }
        List<String> serverColumns = new ArrayList<String>();
        Statement statement = server.createStatement();
        try {
            ResultSetMetaData meta = statement.executeQuery("select * from " + table + " where false").getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                serverColumns.add(meta.getColumnName(i).toLowerCase());
            }
        } finally {
            statement.close();
        }
        Cursor cursor = ɺ.ˊ.rawQuery("select * from " + source + " where doksys=?", new String[]{doksys});
        try {
            List<String> common = new ArrayList<String>();
            for (String name : cursor.getColumnNames()) {
                if (serverColumns.contains(name.toLowerCase())) {
                    common.add(name);
                }
            }
            StringBuilder insert = new StringBuilder("insert into ").append(table).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < common.size(); i++) {
                insert.append(i > 0 ? "," : "").append(common.get(i));
                marks.append(i > 0 ? ",?" : "?");
            }
            PreparedStatement rows = server.prepareStatement(insert.append(") values (").append(marks).append(')').toString());
            try {
                while (cursor.moveToNext()) {
                    for (int i = 0; i < common.size(); i++) {
                        int index = cursor.getColumnIndex(common.get(i));
                        if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
                            rows.setBytes(i + 1, cursor.getBlob(index));
                        } else {
                            // as text: the server reads it as the column's type
                            rows.setObject(i + 1, cursor.getString(index), Types.OTHER);
                        }
                    }
                    rows.executeUpdate();
                }
            } finally {
                rows.close();
            }
        } finally {
            cursor.close();
        }
    }
}
