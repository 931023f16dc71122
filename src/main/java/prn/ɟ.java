package prn;

import android.database.Cursor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import app.ui.DataTable;

/**
 * SQL on the local database (ɺ.ˊ) and on the server: on a given connection, or on the default one
 * (the company connection when open, else the main one). The single-value queries convert the
 * first column of the first row as the type code says: "S" String, "I" Integer, "N" Double,
 * "B" Boolean; any other code returns the value as read. No row or a NULL gives null, and 0 for
 * "I" and "N", as their callers use the answer as a number at once (a sum over no rows).
 */
public final class ɟ {

    public static void ˊ(String sql) {
        ɺ.ˊ.execSQL(sql);
    }

    public static Object ˊ(String sql, String type) {
        Cursor cursor = ɺ.ˊ.rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return convert(null, type);
            }
            Object value;
            switch (cursor.getType(0)) {
                case Cursor.FIELD_TYPE_NULL:
                    value = null;
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    long number = cursor.getLong(0);
                    value = number == (int) number ? (Object) (int) number : (Object) number;
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getDouble(0);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(0);
                    break;
                default:
                    value = cursor.getString(0);
            }
            return convert(value, type);
        } finally {
            cursor.close();
        }
    }

    public static Object ˊ(String sql, String type, Connection connection) throws SQLException {
        Statement statement = connection.createStatement();
        try {
            ResultSet rs = statement.executeQuery(sql);
            return convert(rs.next() ? rs.getObject(1) : null, type);
        } finally {
            statement.close();
        }
    }

    public static void ˊ(String sql, Connection connection) throws SQLException {
        Statement statement = connection.createStatement();
        try {
            statement.execute(sql);
        } finally {
            statement.close();
        }
    }

    public static void ˊ(PreparedStatement statement) throws SQLException {
        try {
            statement.execute();
        } finally {
            statement.close();
        }
    }

    // Version of the local database engine.
    public static String ˊ() {
        return (String) ˊ("select sqlite_version()", "S");
    }

    // Maintenance at start-up: statistics, and with vacuum also the file compacted.
    public static void ˊ(boolean vacuum) {
        if (vacuum) {
            ɺ.ˊ.execSQL("vacuum");
        }
        ɺ.ˊ.execSQL("analyze");
    }

    public static void ˋ(String sql) throws SQLException {
        ˊ(sql, remote());
    }

    public static Object ˋ(String sql, String type) throws SQLException {
        return ˊ(sql, type, remote());
    }

    // The caller reads and closes the result set.
    public static ResultSet ˋ(String sql, Connection connection) throws SQLException {
        return connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sql);
    }

    public static Cursor ˎ(String sql) {
        return ɺ.ˊ.rawQuery(sql, null);
    }

    public static ResultSet ˏ(String sql) throws SQLException {
        return ˋ(sql, remote());
    }

    // Definition of a table's field (fieldtype, sysraz_c, length...), or null.
    public static HashMap<String, Object> ˏ(String table, String field) {
        return definition("select * from sys_tabexfields where nametable=? and namefield=?", table, field);
    }

    // Definition of a field that holds for every table, or null.
    public static HashMap<String, Object> ʼ(String field) {
        return definition("select * from sys_tabexfields where coalesce(nametable,'')='' and namefield=?", field);
    }

    public static DataTable.FieldType ʻ(String type) {
        if (type == null) {
            return DataTable.FieldType.Unknown;
        }
        switch (type.toUpperCase()) {
            case "S": case "NVARCHAR": case "VARCHAR": case "CHAR":
                return DataTable.FieldType.String;
            case "M": case "TEXT":
                return DataTable.FieldType.Memo;
            case "I": case "INTEGER": case "INT":
                return DataTable.FieldType.Integer;
            case "N": case "NUMERIC":
                return DataTable.FieldType.Numeric;
            case "D": case "DATE":
                return DataTable.FieldType.Date;
            case "T": case "TIME":
                return DataTable.FieldType.Time;
            case "DT":
                return DataTable.FieldType.DateTime;
            case "B": case "BOOLEAN": case "BIT":
                return DataTable.FieldType.Boolean;
            case "G": case "BYTEA": case "BYTE[]":
                return DataTable.FieldType.Bytea;
            default:
                return DataTable.FieldType.Unknown;
        }
    }

    private static Connection remote() {
        return ɺ.ʻ != null ? ɺ.ʻ : ɺ.ʼ;
    }

    private static HashMap<String, Object> definition(String sql, String... args) {
        Cursor cursor = ɺ.ˊ.rawQuery(sql, args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        map.put(cursor.getColumnName(i), cursor.getInt(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        map.put(cursor.getColumnName(i), cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        map.put(cursor.getColumnName(i), null);
                        break;
                    default:
                        map.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            return map;
        } finally {
            cursor.close();
        }
    }

    private static Object convert(Object value, String type) {
        if (value == null && ("I".equals(type) || "N".equals(type))) {
            value = 0;
        }
        if (value == null || type == null) {
            return value;
        }
        switch (type) {
            case "S":
                return value.toString();
            case "I":
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            case "N":
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
            case "B":
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
                String text = value.toString().trim();
                return text.equals("1") || text.equalsIgnoreCase("t") || text.equalsIgnoreCase("true");
            default:
                return value;
        }
    }
}
