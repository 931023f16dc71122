package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * Static helpers shared by the forms: number and date formatting, unit formula conversion, row
 * lookups and sorting, the keyboard, files, error reports and the settings kept in the local
 * database.
 */
public class SettingsLoader {

    SettingsLoader() {
    }

    /**
     * Plain text with exactly the given decimals, rounded half up and without grouping, so that
     * Double.valueOf reads it back: 1234.5 with 2 gives "1234.50". Null and empty text give "".
     */
    public static String formatNumber(Object value, int decimals) {
        if (value == null || value.toString().isEmpty()) return "";
        double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        return new BigDecimal(Double.toString(number)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(Double value, int decimals) {
        return formatNumber(value, decimals);
    }

    public static String formatValue(Double value, int decimals) {
        return formatNumber(value, decimals);
    }

    // Same text as formatNumber, for the amount columns and totals.
    public static String applyRate(double value, int decimals) {
        return formatNumber(value, decimals);
    }

    /**
     * Converts a quantity in the line's unit to the base unit: the unit's formula (bibformula)
     * gives how many base units one unit holds, so 3 with "10" gives 30.
     */
    public static double applyRate(double value, String formula) {
        return value * rate(formula);
    }

    // The reverse of applyRate: 30 base units with "10" give 3.
    public static double applyInverseRate(double value, String formula) {
        return value / rate(formula);
    }

    public static double convertByFormula(double value, String formula) {
        return applyInverseRate(value, formula);
    }

    public static double applyFormula(double value, String formula) {
        return applyInverseRate(value, formula);
    }

    // "10,5.5,20" gives {10.0, 5.5, 20.0}; null or empty text gives no values.
    public static double[] parseDoubles(String text) {
        if (text == null || text.trim().isEmpty()) return new double[0];
        String[] parts = text.split(",");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Double.parseDouble(parts[i].trim());
        return values;
    }

    // An amount in the given currency times that currency's rate (bibvaluti.bibvalcurs) gives the base currency amount.
    public static double toBaseCurrency(double value, String currency) {
        Cursor cursor = prn.ɺ.ˊ.rawQuery("select bibvalcurs from bibvaluti where bibvaluti_c=?", new String[]{currency});
        try {
            return cursor.moveToFirst() ? value * cursor.getDouble(0) : value;
        } finally {
            cursor.close();
        }
    }

    private static double rate(String formula) {
        try {
            return EvalContext.evaluateNumber(formula);
        } catch (DataException e) {
            throw new RuntimeException(formula, e);
        }
    }

    // Half up: 2.345 to 2 places gives 2.35, -2.345 gives -2.35.
    public static double roundTo(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double value, int decimals) {
        return roundTo(value, decimals);
    }

    public static double scale(double value, int decimals) {
        return roundTo(value, decimals);
    }

    // Reformats typed text to the box's precision when it holds a number; other text stays.
    public static String applyPrecision(String text, int decimals) {
        try {
            return formatNumber(Double.valueOf(text), decimals);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String padLeft(String text, int length, char pad) {
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < length; i++) builder.append(pad);
        return builder.append(text).toString();
    }

    /**
     * The decimals of each digit type: the quantity, price, percent and rate settings, none for
     * whole numbers and the general precision for the rest.
     */
    public static int getScale(PrintConfig.RazType type) {
        switch (type) {
            case RazKolichestvo:
                return PrintConfig.quantityDecimals;
            case RazCena:
                return PrintConfig.priceDecimals;
            case RazSuma:
            case RazDokSuma:
            case RazDDS:
                return PrintConfig.decimalPlaces;
            case RazValCurs:
                return PrintConfig.valueScale;
            case RazProcent:
                return PrintConfig.percentDecimals;
            case RazCeliChisla:
            case RazCeliChislaEdinZnak:
                return 0;
            default:
                return PrintConfig.precision;
        }
    }

    public static Integer[] getPrecisionRange(PrintConfig.RazType type) {
        int decimals = getScale(type);
        return new Integer[]{decimals, decimals};
    }

    // The digit type by its name; no name gives None.
    public static PrintConfig.RazType parseRazType(String name) {
        if (name == null || name.isEmpty()) return PrintConfig.RazType.None;
        return PrintConfig.RazType.valueOf(name);
    }

    public static PrintConfig.RazType parseReportType(String name) {
        return parseRazType(name);
    }

    /**
     * Dates go to SQL and CSV as yyyy-MM-dd (storageFormat) and are shown as displayFormat.
     */
    public static String formatShortDate(Object date) {
        return formatDate(date, PrintConfig.storageFormat);
    }

    public static String formatDate(Object date) {
        return formatDate(date, PrintConfig.displayFormat);
    }

    public static String formatDateDisplay(Object date) {
        return formatDate(date, PrintConfig.displayFormat + " HH:mm:ss");
    }

    public static String formatTimestamp(Object date) {
        return formatDate(date, "HH:mm:ss");
    }

    public static String formatLongDate(Object date) {
        return formatDate(date, PrintConfig.storageFormat + " HH:mm:ss");
    }

    private static String formatDate(Object date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern).format((Date) date);
    }

    // Reads a stored date such as "2024-03-05"; null, empty or unreadable text gives null.
    public static Date parseDate(String text) {
        return parseDate(text, PrintConfig.storageFormat);
    }

    public static Date parseDateTime(String text) {
        return parseDate(text, PrintConfig.storageFormat + " HH:mm:ss");
    }

    private static Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A value as an SQL literal: text quoted with its quotes doubled, dates as stored, booleans
     * as 1 or 0, null as null.
     */
    public static String formatValue(DataTable.FieldType type, Object value) {
        if (value == null) return "null";
        switch (type) {
            case Integer:
            case Numeric:
                return value.toString();
            case Boolean:
                return Boolean.TRUE.equals(value) || "1".equals(value.toString()) ? "1" : "0";
            case Date:
                return value instanceof Date ? "'" + formatShortDate(value) + "'" : "'" + value + "'";
            case DateTime:
                return value instanceof Date ? "'" + formatLongDate(value) + "'" : "'" + value + "'";
            case Time:
                return value instanceof Date ? "'" + formatTimestamp(value) + "'" : "'" + value + "'";
            default:
                return "'" + value.toString().replace("'", "''") + "'";
        }
    }

    public static Object readCursorValue(String fieldName, DataTable.FieldType type, Cursor cursor) {
        int index = cursor.getColumnIndex(fieldName);
        if (index < 0 || cursor.isNull(index)) return null;
        switch (type) {
            case Integer:
                return cursor.getInt(index);
            case Numeric:
                return cursor.getDouble(index);
            case Boolean:
                return cursor.getInt(index) != 0;
            case Date:
                return parseDate(cursor.getString(index));
            case DateTime:
                return parseDateTime(cursor.getString(index));
            case Time:
                return parseDate(cursor.getString(index), "HH:mm:ss");
            case Bytea:
                return cursor.getBlob(index);
            default:
                return cursor.getString(index);
        }
    }

    public static DataRow findRecord(List<DataRow> rows, String fieldName, Object value) {
        for (DataRow row : rows) {
            if (value == null ? row.get(fieldName) == null : value.equals(row.get(fieldName))) return row;
        }
        return null;
    }

    // The first row that holds every value of the filter.
    public static DataRow findRecord(List<DataRow> rows, Map filter) {
        List<DataRow> found = filterRecords(rows, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public static ArrayList<DataRow> filterRecords(List<DataRow> rows, String fieldName, Object value) {
        ArrayList<DataRow> found = new ArrayList<DataRow>();
        for (DataRow row : rows) {
            if (value == null ? row.get(fieldName) == null : value.equals(row.get(fieldName))) found.add(row);
        }
        return found;
    }

    public static ArrayList<DataRow> filterRecords(List<DataRow> rows, Map filter) {
        ArrayList<DataRow> found = new ArrayList<DataRow>();
        for (DataRow row : rows) {
            boolean matches = true;
            for (Object entry : filter.entrySet()) {
                Object value = ((Map.Entry) entry).getValue();
                Object rowValue = row.get(((Map.Entry) entry).getKey());
                if (value == null ? rowValue != null : !value.equals(rowValue)) matches = false;
            }
            if (matches) found.add(row);
        }
        return found;
    }

    public static ArrayList<DataRow> filterRows(List<DataRow> rows, String fieldName, Object value) {
        return filterRecords(rows, fieldName, value);
    }

    // Sorts the rows in place by a spec such as "name,qty DESC".
    public static void sortReport(DataTable table, List rows, String spec) {
        SortSpecParser parser = new SortSpecParser();
        parser.parseSortSpec(table, spec);
        sortReport(table, rows, parser);
    }

    public static void sortReport(DataTable table, List rows, SortSpecParser parser) {
        if (parser.sortFields != null) Collections.sort(rows, new SortComparator(parser));
    }

    public static void sortRows(DataTable table, List rows, String spec) {
        sortReport(table, rows, spec);
    }

    /**
     * Nulls come first; text compares ignoring case when asked. Descending reverses the order.
     */
    public static int compareRows(DataRow row1, DataRow row2, DataTable.FieldDef field, DataTable.SortOrder direction, boolean ignoreCase) {
        Object value1 = row1.get(field.fieldName);
        Object value2 = row2.get(field.fieldName);
        int result;
        if (value1 == null || value2 == null) {
            result = value1 == null ? (value2 == null ? 0 : -1) : 1;
        } else if (ignoreCase && value1 instanceof String) {
            result = ((String) value1).compareToIgnoreCase(value2.toString());
        } else {
            result = ((Comparable) value1).compareTo(value2);
        }
        return direction.equals(DataTable.SortOrder.Descending) ? -result : result;
    }

    /**
     * The GS1 check digit that scanners leave off EAN-8 and EAN-13 codes: "400638133393" gives
     * "1". Other codes get nothing appended.
     */
    public static String computeCheckDigit(String code, String scanCode) {
        if ((code.length() != 7 && code.length() != 12) || !code.matches("[0-9]+")) return "";
        int sum = 0;
        for (int i = 0; i < code.length(); i++) {
            int digit = code.charAt(code.length() - 1 - i) - '0';
            sum += (i % 2 == 0) ? digit * 3 : digit;
        }
        return String.valueOf((10 - sum % 10) % 10);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void copyFile(File source, File target) throws IOException {
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // The folders under the app's data folder that exports and backups are written to.
    public static void prepareStorage() {
        new File(PrintConfig.dataDirPath).mkdirs();
    }

    /**
     * Copies the local database into archiveDir before a transfer replaces its tables, under its
     * name and the time of the copy.
     */
    public static void backupDatabase() {
        File database = MainForm.instance.getApplicationContext().getDatabasePath(PrintConfig.databaseName);
        if (!database.exists()) return;
        File target = new File(PrintConfig.archiveDir, PrintConfig.databaseName + "."
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        try {
            copyFile(database, target);
        } catch (IOException e) {
            reportError(e, "backupDatabase", target.getPath());
        }
    }

    public static void reportError(Exception e, String title, String message) {
        Log.e(title == null ? "SettingsLoader" : title, message == null ? "" : message, e);
    }

    public static void logError(Exception e, String title, String message) {
        reportError(e, title, message);
    }

    // Finishes every open form, from the main form down through each form's children.
    public static void finishAllForms() {
        finishForms(MainForm.instance);
    }

    private static void finishForms(FormActivity3 form) {
        if (form == null) return;
        if (form.childForms != null) {
            for (Object child : new ArrayList(form.childForms)) finishForms((FormActivity3) child);
        }
        form.finish();
    }

    // Finishes the open form and ends the process.
    public static void exitApp() {
        if (FormActivity3.instance != null) FormActivity3.instance.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * The trial's terms are not in the app, so no trial counts as valid and the menu refuses its
     * targets.
     */
    public static boolean isTrialValid() {
        return false;
    }

    /**
     * Opens the update package that was downloaded into the data folder with the installer;
     * false when there is none or nothing can open it.
     */
    public static boolean launchFileViewer(FormActivity3 form) {
        File apk = new File(PrintConfig.dataDirPath + PrintConfig.appName + ".apk");
        if (!apk.exists()) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            form.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts a locating run for the current row of the help form; LocationResultListener takes
     * the fix or offers a retry.
     */
    public static void startLocating(LookupActivity activity, FormActivity3 context) {
        LocationTracker tracker = new LocationTracker(context);
        tracker.callback = new LocationResultListener(activity, tracker, context);
        // With both providers off, the user is offered the location settings instead.
        if (!tracker.startLocating()) {
            new MessageDialog(activity, "Внимание!", "Позиционирането е изключено! Искате ли да го включите?", "YESNO", new LocationSettingsListener(activity), null);
        }
    }

    // Opens the map application, where the partner's place is looked up by hand.
    public static void openMap(GridActivity activity, Context context) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps")));
        } catch (ActivityNotFoundException e) {
            reportError(e, "GLHelpbibpartCheckOnMap", null);
        }
    }

    /**
     * Puts a fix into the current row: "0" when it arrives and "1" when it is confirmed; "-1"
     * (refused) clears the row's coordinates.
     */
    public static void applyLocation(double latitude, double longitude, GLGrid grid, String status) {
        DataRow row = grid.table.navigator.getSelectedRecord();
        boolean refused = status.equals("-1");
        grid.table.edit();
        grid.table.setValue(row, "gps_lat", refused ? null : Double.valueOf(latitude), false);
        grid.table.setValue(row, "gps_lon", refused ? null : Double.valueOf(longitude), false);
        // The row is written back to its table, so the position stays with the partner.
        grid.table.postChanges();
    }

    // The places near a fix. No table in the local database holds places, so there are none.
    public static ArrayList<DataRow> filterNearby(double longitude, double latitude) {
        return new ArrayList<DataRow>();
    }

    /**
     * Makes the small copies of the goods' photos that the lists show: each Images/<code>.jpg
     * without an Images/Small/<code>.jpg gets one of at most 128 pixels a side.
     */
    public static void cacheThumbnails(FormActivity3 form) throws IOException {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), PrintConfig.imageFolder + "Images");
        File[] photos = folder.listFiles();
        if (photos == null) return;
        File small = new File(folder, "Small");
        small.mkdirs();
        for (File photo : photos) {
            File thumbnail = new File(small, photo.getName());
            if (!photo.getName().endsWith(".jpg") || thumbnail.exists()) continue;
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(photo.getPath(), options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 128);
            options.inJustDecodeBounds = false;
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(photo.getPath(), options);
            if (bitmap == null) continue;
            OutputStream out = new FileOutputStream(thumbnail);
            try {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        }
    }

    // After a transfer has written its rows: the system data may have changed with them.
    public static void finishImport() throws Throwable {
        loadSettings2();
    }

    public static void refreshData() {
        loadSettings();
    }

    // The main form shows who is logged in and the state of the last transfer.
    public static void refreshStatusLabel() {
        if (MainForm.instance != null) MainForm.refresh(MainForm.instance);
    }

    /**
     * Settings kept in the local database: the Bluetooth printer that BluetoothDeviceListener
     * stores in sys_printer. The other settings' names are among the texts the app hides, so
     * they keep their defaults.
     */
    public static void loadSettings() {
        try {
            Object device = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                    .invoke(null, "select bluetooth_device from sys_printer", "S");
            PrintConfig.bluetoothDevice = device == null ? "" : device.toString();
        } catch (Throwable e) {
            reportError(null, "loadSettings", String.valueOf(e.getCause()));
        }
        PrintConfig.settingsLoaded = true;
    }

    /**
     * System data: the definition of every analysis in bibanal, cached by its code for the
     * forms that fill analysis fields.
     */
    public static void loadSettings2() throws Throwable {
        Cursor cursor;
        try {
            cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                    .invoke(null, "select bibanal_c from bibanal");
        } catch (Throwable e) {
            throw e.getCause();
        }
        PrintConfig.itemCache.clear();
        while (cursor.moveToNext()) {
            String code = cursor.getString(0);
            PrintConfig.itemCache.put(code, new AnalysisLoader(code));
        }
        cursor.close();
    }
}
