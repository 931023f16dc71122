/*
 * Drives a button that picks an entry from a lookup table and writes the choice into a bound form
 * table. The attribute constructor reads a table name, binds to that table through setTable, and
 * installs a MeaRefreshListener as the click handler. setValue, setOsnMea and setLastUsedMea each
 * call loadTable first, choose one row, and pass it to setHelpResult. setHelpResult stores the
 * value, extra value and caption, writes them into the bound table's current row while it is
 * editing, and then fires the change listener. Column names and query text are built at run time
 * by decode from encodedTable.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ui.DataRow;
import app.ui.DataTable;
import app.ui.FilterableRowList;
import app.ui.FormActivity3;
import app.ui.MeaRefreshListener;
import app.ui.PrintConfig;
import app.ui.ReflectionLoader;
import app.ui.StyleableIds;

public class GLMea extends GLButton {
    /**
     * Each entry is a delta that decode subtracts from the previous character code. Some entries
     * are also cast and passed directly as decode arguments, so changing any entry alters both the
     * strings and those arguments.
     */
    private static final short[] encodedTable = new short[]{104, -47, -102, -117, 4, -25, -8, -8, -5, 7, -6, -2, 5, -4, -26, 8, 62, -73,
            -14, 0, -12, -15, -7, 4, -16, 1, -3, 58, -90, 7, -22, 77, -83, 4, -25, -8, -8, -5, 7, -6, 32, 14, -66, -5,
            -25, 7, 62, -94, 8, -4, -16, 71, -73, -14, 0, -18, 1, -3, -5, -11, 31, 15, -14, 0, -12, -15, -7, 4, -2, -11,
            31, 15, 0, -91, 5, -4, -16, 71, -24, 10, -76, -14, -14, 7, 62, -23, 9, -76, -16, 3, 52, 2, -94, 8, -4, -20,
            6, 62, -73, -14, 0, -12, -15, -7, 4, -2, -11, 31, 15, -14, 0, -11, -16, -10, -2, -15, 2, 4, -17, -3, -11,
            -2, -6, 1, -3, -14, 0, -18, 1, -3, -5, -22, -14, 0, -18, 1, -3, -5, -11, 4, -25, -8, -8, -5, 7, -6, -16, 1,
            -3, -14, 0, -12, -15, -7, 4, -2, -11, -7, -7, -7, -7, -7, -7, -7, -7, -10, -12, -8, -31, -3, 58, -33, 19,
            -90, 7, -22, 37, -36, -14, -11, 23, -26, -21, -9, 2, -15, 77, -20, 6, -1032, -40, -3, -3, 3, -25, 11, 1033,
            -1060, 1, 1038, -1061, -11, 8, -18, 5, -5, -23, -22, 1064, -1060, 6, 1033, -1064, -8, -3, -3, 3, -25, 11,
            1033, -1049, 1035, -47, -36, -14, -11, 23, -26, -21, -9, 2, -15, 64, -59, -17, -3, -11, -2, -6, 1, -3, 58,
            -43, -8, -21, 9, 16, -61, -14, 0, -11, -16, -10, -2, -15, 2, 4, 58, -40, -25, 9};
    /**
     * Multiplication binds before &, so every use of keyMask & 60 * 16 evaluates to 170 & 960,
     * which is 128. The field is static and not final, so changing it would alter the column names
     * of instances created afterwards.
     */
    private static int keyMask = 170;
    private String tableName;
    /**
     * Decoded with the same arguments as the key lookups in loadTable and setHelpResult, so this
     * binding column and the lookup's key column share one name.
     */
    public String keyColumn = decode((byte) encodedTable[172], (short) 60, (short) 145);
    /**
     * Uses the same decode arguments as the value column that loadTable fills, setHelpResult reads
     * and setValue matches against.
     */
    public String valueColumn = decode((byte) encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16));
    /**
     * Uses the same decode arguments as the caption column read in loadTable and setHelpResult.
     */
    public String captionColumn = decode((byte) encodedTable[172], (byte)-encodedTable[247], (byte)121);
    /**
     * Receives extraValue in setHelpResult, using the same name that loadTable copies and
     * setHelpResult reads.
     */
    private String extraColumn = decode((byte) encodedTable[172], (byte)-encodedTable[233], (short)(encodedTable[0] + 1));
    private GLClickListener changeListener;
    /**
     * The form table this control writes into; setTable alone replaces it, unbinding the old one
     * first.
     */
    private DataTable boundTable = null;
    /**
     * Obtained once on the first loadTable call and reused afterwards; later calls only requery,
     * refill or close it.
     */
    public DataTable loadedTable = null;
    /**
     * Each element must be a HashMap<String, Object>. It is used only when currentKey is null.
     */
    public ArrayList rows = null;
    /**
     * When non-null, loadTable queries by this key, and setHelpResult rejects rows whose key
     * column differs from it.
     */
    public Object currentKey = null;
    private Object extraValue = null;
    public Object currentValue = null;

    public GLMea(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.GLMea);
            this.tableName = typedArray.getString(0);
            decode((byte) encodedTable[172], (short) 60, (short) 145);
            decode((byte) encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16));
            decode((byte) encodedTable[172], (byte)-encodedTable[247], (byte)121);
            if (tableName != null) {
                // Assumes the context is a FormActivity3; with any other context the cast throws.
                // A name with no matching table leaves the control unbound.
                DataTable table = ((FormActivity3) getContext()).findDataTable(tableName);
                if (table != null)
                    setTable(table);
            }
            typedArray.recycle();
        }
        // Outside the edit-mode check, so the click handler is installed even in the layout
        // preview. The one-argument constructor never installs it.
        setGLClick(new MeaRefreshListener(this, this));
    }

    public GLMea(Context context) {
        super(context);
    }

    public void setGLChange(GLButton.GLClickListener listener) {
        this.changeListener = listener;
    }

    public void setTable(DataTable dataTable) {
        // Proceeds only if the table actually changes. Passing the already bound table does
        // nothing, and passing null just unbinds.
        if (boundTable == null && dataTable != null || (boundTable != null && !boundTable.equals(dataTable))) {
            if (boundTable != null) {
                boundTable.unbindControl(this);
                boundTable = null;
            }
            if (dataTable != null) {
                boundTable = dataTable;
                // Binds all three columns before notifying, and notifies them in key, value,
                // caption order.
                boundTable.bindControls(this, new String[]{this.keyColumn, this.valueColumn, this.captionColumn});
                boundTable.notifyBindings(this.keyColumn);
                boundTable.notifyBindings(this.valueColumn);
                boundTable.notifyBindings(this.captionColumn);
            }
        }
    }

    public static void refreshFrom(GLMea mea) {
        mea.loadTable();
    }

    // Loads the lookup table and fills it either for the current key or from the given rows
    private void loadTable() {
        try {
            // The table is fetched by name through a reflected static method only on the first
            // call; it is never released afterwards.
            if (loadedTable == null) {
                String name = decode((byte)69, (byte)-encodedTable[233], (short)153);
                DataTable table;
                try {
                    table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ce", String.class).invoke(null, name);
                } catch (Throwable th) {
                    // Rethrows the cause, so the invoked method's own exception surfaces instead
                    // of the reflection wrapper.
                    throw th.getCause();
                }
                loadedTable = table;
            }
            // Exactly one source applies: currentKey takes priority, then rows. With neither, the
            // table is only closed.
            if (this.currentKey != null) {
                if (loadedTable.state.equals(DataTable.DatasetState.Close)) {
                    // The query text is a decoded prefix, then currentKey converted to a string,
                    // then a decoded suffix.
                    this.loadedTable.requery(decode((byte)encodedTable[172], (byte)encodedTable[27], (short)(encodedTable[27])) + this.currentKey + decode((byte)(encodedTable[31] + 1), (byte)((encodedTable[31] + 1) & 0x1f5), (short)(((encodedTable[31] + 1) & 0x1f5) | 0xa2)));
                } else {
                    // Requeries only when the table is empty or its first row belongs to another
                    // key. Repeated calls with the same key therefore reuse the rows already
                    // loaded.
                    if (loadedTable.rows.size() == 0 || !loadedTable.rows.get(0).get(decode((byte)encodedTable[172], (short)60, (short) 145)).equals(this.currentKey)) {
                        loadedTable.close();
                        this.loadedTable.requery(decode((byte)encodedTable[172], (byte)encodedTable[27], (short)(encodedTable[27])) + this.currentKey + decode((byte)(encodedTable[31] + 1), (byte)((encodedTable[31] + 1) & 0x1f5), (short)(((encodedTable[31] + 1) & 0x1f5) | 0xa2)));
                    }
                }
                this.loadedTable.navigator.setIndexKey(decode((byte)-encodedTable[20], (byte)41, (short)230));
            } else if (rows != null) {
                // An open table is closed before the maps are appended as new rows.
                if (!loadedTable.state.equals(DataTable.DatasetState.Close)) {
                    loadedTable.close();
                }
                loadedTable.beginFastChange();
                loadedTable.loading = true;
                for (Object obj : rows) {
                    // Any element that is not a HashMap throws a ClassCastException. A map that
                    // lacks a column yields that map's get result for the column.
                    HashMap<String, Object> hash = (HashMap<String, Object>) obj;
                    DataRow row = loadedTable.createRow();
                    loadedTable.setValue(row, decode((byte)encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16)), hash.get(decode((byte)encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16))), false);
                    loadedTable.setValue(row, decode((byte)encodedTable[172], (byte)-encodedTable[247], (byte)121), hash.get(decode((byte)encodedTable[172], (byte)-encodedTable[247], (byte)121)), false);
                    loadedTable.setValue(row, decode((byte)encodedTable[172], (byte)-encodedTable[233], (short)(encodedTable[0] + 1)), hash.get(decode((byte)encodedTable[172], (byte)-encodedTable[233], (short)(encodedTable[0] + 1))), false);
                    // This fourth column is the flag that setOsnMea tests.
                    loadedTable.setValue(row, decode((byte)-encodedTable[20], (byte)-encodedTable[247], (byte)114), hash.get(decode((byte)-encodedTable[20], (byte)-encodedTable[247], (byte)114)), false);
                    loadedTable.rows.add(row);
                }
                loadedTable.browse();
                this.loadedTable.navigator.setIndexKey(decode((byte)-encodedTable[20], (byte)41, (short)230));
            } else {
                loadedTable.close();
            }
        } catch (Throwable th) {
            // Rethrows checked throwables unchanged, without wrapping them.
            throw sneakyThrow(th);
        }
    }

    public void setHelpResult(DataRow row) {
        try {
            // Accepts a row only in two cases: its key is null while rows is set (the in-memory
            // path), or its key equals currentKey. Every other row throws before any state
            // changes.
            if ((row.get(decode((byte)encodedTable[172], (short)60, (short) 145)) != null || this.rows == null)
                    && (row.get(decode((byte)encodedTable[172], (short)60, (short) 145)) == null
                    || !row.get(decode((byte)encodedTable[172], (short)60, (short) 145)).equals(this.currentKey))) {
                throw new RuntimeException(decode((byte)46, (byte)encodedTable[19], (short) (encodedTable[19] | 0xa2)));
            }
            currentValue = row.get(decode((byte)encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16)));
            this.extraValue = row.get(decode((byte)encodedTable[172], (byte)-encodedTable[233], (short)(encodedTable[0] + 1)));
            // The caption column must be non-null, or toString throws.
            setCaption(row.get(decode((byte)encodedTable[172], (byte)-encodedTable[247], (byte)121)).toString());
            if (PrintConfig.fastModeEnabled) {
                // Runs only in fast mode. The row matching currentKey in a reflected list gets
                // currentValue written into it, with the state switched to FastMulitChange around
                // that write and back to Browse afterwards.
                DataRow drugie_przypadki_row = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(currentKey);
                if (drugie_przypadki_row != null) {
                    ((DataTable)ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)).setState(DataTable.DatasetState.FastMulitChange);
                    ((DataTable)ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)).setValue(drugie_przypadki_row, decode((byte)encodedTable[86], (byte)encodedTable[27], (short) 135), currentValue, false);
                    ((DataTable)ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)).setState(DataTable.DatasetState.Browse);
                    // Built by string concatenation from decoded pieces plus currentValue and
                    // currentKey, then passed to a reflected static method.
                    String statement = decode((byte)encodedTable[19], (byte)-encodedTable[118], (short)encodedTable[9]) + currentValue + decode((byte)(encodedTable[31] + 1), (byte)encodedTable[60], (byte)68) + currentKey + decode((byte)(encodedTable[31] + 1), (byte)((encodedTable[31] + 1) & 0x1f5), (short)(((encodedTable[31] + 1) & 0x1f5) | 0xa2));
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
                    } catch (Throwable th) {
                        throw th.getCause();
                    }
                }
            }
            // Write-back happens only while the bound table is in Edit or Insert state; otherwise
            // only this control's fields change.
            if (boundTable != null && (boundTable.state.equals(DataTable.DatasetState.Edit) || boundTable.state.equals(DataTable.DatasetState.Insert))) {
                if (!(this.valueColumn == null || this.valueColumn.isEmpty())) {
                    // An empty value string is stored as null. The extra value below is stored as
                    // it is.
                    boundTable.setValue(boundTable.navigator.currentRow(), this.valueColumn, (this.currentValue != null && !this.currentValue.toString().isEmpty()) ? this.currentValue : null, false);
                }
                if (!(this.captionColumn == null || this.captionColumn.isEmpty())) {
                    boundTable.setValue(boundTable.navigator.currentRow(), this.captionColumn, (this.caption != null && !this.caption.toString().isEmpty()) ? this.caption : null, false);
                }
                if (!(this.extraColumn == null || this.extraColumn.isEmpty())) {
                    boundTable.setValue(boundTable.navigator.currentRow(), this.extraColumn, this.extraValue, false);
                }
            }
            // Fires after the write-back, so the listener sees the updated row.
            if (this.changeListener != null) {
                this.changeListener.onClick();
                return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Selects the first row whose flag column reads "true" (in any letter case). A null flag
     * throws in toString. With no match, nothing changes.
     */
    public void setOsnMea() {
        loadTable();
        if (this.loadedTable != null && this.loadedTable.rows.size() > 0) {
            Iterator it = loadedTable.rows.iterator();
            while (it.hasNext()) {
                DataRow row = (DataRow) it.next();
                if (Boolean.valueOf(row.get(decode((byte)-encodedTable[20], (byte)-encodedTable[247], (byte)114)).toString()).booleanValue()) {
                    setHelpResult(row);
                    return;
                }
            }
        }
    }

    /**
     * Selects the first row carrying the other flag. If no row has it, falls back to setOsnMea,
     * which calls loadTable a second time.
     */
    public void setLastUsedMea() {
        loadTable();
        if (this.loadedTable != null && this.loadedTable.rows.size() > 0) {
            Iterator it = loadedTable.rows.iterator();
            while (it.hasNext()) {
                DataRow row = (DataRow) it.next();
                if (Boolean.valueOf(row.get(decode((byte)encodedTable[86], (byte)-encodedTable[247], (short) encodedTable[19])).toString()).booleanValue()) {
                    setHelpResult(row);
                    return;
                }
            }
            setOsnMea();
        }
    }

    public static Object getCurrentValue(GLMea glmea) {
        return glmea.currentValue;
    }

    /**
     * Does nothing while the lookup is empty. A null value clears the value, extra value and
     * caption, without touching the bound table or the listener. Otherwise the first row whose
     * value column equals the given value is applied. The match uses equals, so an Integer never
     * matches a Long.
     */
    public void setValue(Object value) {
        loadTable();
        if (this.loadedTable != null && this.loadedTable.rows.size() > 0) {
            if (value == null) {
                this.currentValue = null;
                this.extraValue = null;
                setCaption("");
                return;
            }
            Iterator it = loadedTable.rows.iterator();
            while (it.hasNext()) {
                DataRow row = (DataRow) it.next();
                if (row.get(decode((byte)encodedTable[172], (byte)-encodedTable[247], (short) (keyMask & 60 * 16))).equals(value)) {
                    setHelpResult(row);
                    return;
                }
            }
        }
    }

    // Decodes a string stored as character deltas in encodedTable
    private static String decode(byte start, short lengthOffset, short tableOffset) {
        // The first character code is 117 - start. The length is 69 - lengthOffset, so
        // lengthOffset must be below 69, or creating the array or storing the first character
        // throws. Reading starts at tableOffset + 4, and each next code is previous - entry - 7.
        // For example, a first code of 100 followed by an entry of -3 gives 96. The result is
        // interned.
        int ch = 117 - start;
        int i = 0;
        int length = 69 - lengthOffset;
        int pos = tableOffset + 4;
        short[] table = encodedTable;
        char[] chars = new char[length];
        int last = length - 1;
        while (true) {
            chars[i] = (char) ch;
            if (i++ == last) {
                return new String(chars).intern();
            }
            ch = -table[pos] + ch - 7;
            pos++;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
