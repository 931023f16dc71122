package prn;

import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.DataTable;
import app.ui.FilterableRowList;
import app.ui.PrintConfig;

/**
 * Makes the DataTables of dataset codes, keeps the help tables by help code, and holds the
 * tables the whole app shares: the goods (help "0000000001") with its index by bibgood_c, the
 * help "0000000002" with its unfiltered link, the names of the goods that have a photo, and the
 * tables the menu and the submit screen use.
 */
public final class 丨 {
    // Shared help table and the unfiltered link over it.
    public static DataTable ˊ = null;
    public static FilterableRowList ˋ = null;
    // Goods and stock, and its index by bibgood_c.
    public static DataTable ˏ = null;
    public static FilterableRowList ᐝ = null;
    // Promotions by promo_c.
    public static FilterableRowList ʻ = null;
    // Goods that have a photo (file name without .jpg).
    public static List<String> ʿ = new ArrayList<String>();
    // Table the submit screen appends to.
    public static DataTable ˎ = null;
    // Menu definition of the GL menu.
    public static DataTable \u1fbe = null;

    static final String GOODS = "0000000001";
    static final String PARTNERS = "0000000002";
    private static final HashMap<String, DataTable> helpTables = new HashMap<String, DataTable>();
    private static final HashMap<String, DataTable> namedTables = new HashMap<String, DataTable>();

    // A form dataset for code: fields read, no rows yet; grouped by groupFields when grouping.
    public static DataTable ˊ(String code, boolean grouping, String selected, List groupFields) {
        DataTable table = new DataTable();
        table.selectTable = code;
        table.tableName = value("select nametable from sys_bibsetup where sys_bibsetup_c=?", code);
        table.groupingEnabled = grouping;
        table.readFields(groupFields);
        return table;
    }

    // The help table of helpCode once loaded, else null.
    public static DataTable ˋ(String helpCode) {
        synchronized (helpTables) {
            return helpTables.get(helpCode);
        }
    }

    // Loads the help table of helpCode with its rows and keeps it.
    public static DataTable ˊ(String helpCode) {
        DataTable table = new DataTable();
        table.selectTable = helpCode;
        table.datasetKind = DataTable.DatasetKind.HelpDataSet;
        table.tableName = value("select nametable from syshelp where helpkod=?", helpCode);
        table.reload();
        ˊ(table);
        return table;
    }

    // A form dataset shared by name, made on first use; its users load its rows.
    public static DataTable ˎ(String name) {
        synchronized (namedTables) {
            DataTable table = namedTables.get(name);
            if (table == null) {
                table = ˊ(name, false, null, null);
                namedTables.put(name, table);
            }
            return table;
        }
    }

    // Keeps a help table built by its screen, under its selectTable.
    public static void ˊ(DataTable table) {
        synchronized (helpTables) {
            helpTables.put(table.selectTable, table);
        }
    }

    // Loads the shared tables again after start-up or a sync.
    public static void ˊ(PrintConfig.MessageListener listener) {
        synchronized (helpTables) {
            helpTables.clear();
        }
        if (listener != null) {
            listener.onMessage(null, "Max2");
        }
        ˏ = shared(GOODS);
        ᐝ = ˏ != null ? ˏ.addSubQuery("bibgood_c") : null;
        ˊ = shared(PARTNERS);
        ˋ = ˊ != null ? new FilterableRowList(ˊ) : null;
        if (listener != null) {
            listener.onMessage(null, "1");
        }
        ArrayList<String> images = new ArrayList<String>();
        File[] files = new File(Environment.getExternalStorageDirectory(), PrintConfig.appDirectory + "Images").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg")) {
                    images.add(file.getName().substring(0, file.getName().length() - 4));
                }
            }
        }
        ʿ = images;
        if (listener != null) {
            listener.onMessage(null, "2");
        }
    }

    // The help table of code, when the database defines that help.
    private static DataTable shared(String code) {
        return value("select nametable from syshelp where helpkod=?", code) != null ? ˊ(code) : null;
    }

    private static String value(String sql, String arg) {
        Cursor cursor = ɺ.ˊ.rawQuery(sql, new String[] {arg});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
