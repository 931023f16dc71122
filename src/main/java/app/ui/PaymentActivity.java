/*
 * Drives a document form with one header row and its lines: onCreate builds a header table and a
 * line table through a reflectively loaded factory, binds four controls and hands each button a
 * listener built on this activity. refreshData and refreshControls requery both tables by itemsKey
 * and redraw the summary caption, while allocatePayment spreads the header's paid sum over the
 * marked lines, base-currency lines first. Saving runs in a fixed order: confirm calls trySave,
 * which checks totals and asks for confirmation, then save posts the header and may start a
 * SaveTask, whose result 0 calls trySave again with confirmed set, and commit runs the itemsKey
 * statement before proceed. The static add* methods feed lines to a DokumentTask. Query, column
 * and message strings are built by decode from encodedTable, apart from the literal column names
 * in refreshTotals.
 */
package app.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * headerTable, lineTable, dataTables, binder, mode, itemsKey, headerKey and the other fields used
 * here without a declaration come from BaseFormActivity.
 */
public class PaymentActivity extends BaseFormActivity {
    /**
     * Difference table read only by the activity's decode: each entry shifts the previous
     * character code, so editing or reordering an entry changes every string read across that
     * position. SaveTask keeps its own table for its own decode.
     */
    static final short[] encodedTable = {55, -9, 93, 48, -2, 77, 19, 4, 5, -70, 75, 18, 3, 15, -4, 0, 22, 2, -3, -58, 94, -8, 4,
            20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, -7, 14, 0, 5, 24, -77, 74, 19, 13, 0, 13, -69, 16, -1, -2, 77,
            19, 4, 5, -70, 78, 12, 10, -4, 18, 3, 15, -4, 0, 22, 2, -3, -58, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13,
            1, -47, -15, 50, 3, -17, -4, 2, 51, 13, 0, 13, -48, 50, 3, -20, -7, 38, 25, -7, -27, 51, 13, 0, 13, -48, 18,
            3, 18, -14, 18, -6, 11, 18, 3, 11, 11, 8, -12, 26, 8, -3, -2, 6, 25, 50, 3, -20, -6, 51, 13, 0, 13, -48, 18,
            3, 18, -14, 18, -2, 25, 4, 8, -7, 14, 0, 5, 24, -77, 76, 26, -8, 17, 8, 6, -68, 82, -7, 14, 0, 5, 24, -77,
            17, -3, 77, 19, 4, 5, -70, 75, 18, 3, 15, -4, 0, 22, 2, -3, -58, 94, -8, 4, 20, -6, -62, 75, 18, 3, 5, 17,
            11, -1, 10, 0, -39, -4, -11, 72, 20, -3, -61, 75, 18, 3, 16, 12, -2, -4, -33, -15, 18, 3, 16, 12, -2, -4,
            38, -5, 21, -4, 6, 8, 15, 2, -1041, 1051, 3, 20, 7, 2, -1040, 48, 0, -3, 25, -6, -1038, 1058, 4, -1041,
            1051, 3, -1033, 1063, -9, 14, 15, -3, 25, -16, 25, -11, 25, -6, -1038, 1057, -3, 24, 4, -5, -1035, 1048, 20,
            6, -1015, 8, 14, 0, 22, -8, -62, 77, 19, 4, 5, -70, 75, 18, 3, 12, -8, 24, 15, -18, 28, 1, -10, 12, 18, 3,
            15, -76, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, 18, 3, 0, 4, 26, -8, 14, 0, 21, -8, 24, 9,
            -14, 11, 3, 2, -5, 4, 26, -8, -62, 75, 18, 3, 15, -4, 0, 22, 2, -3, -58, 90, -7, 22, -77, 75, 18, 3, 5, 17,
            11, -1, 10, 0, -39, -5, 2, 64, 16, -3, 7, 4, 26, -8, 22, -4, 11, -1, -62, 36, -22, 75, 4, 26, -8, 22, -4,
            11, -1, -54, 6, 78, 8, 15, -73, 12, 2, 76, 10, -5, 5, 18, 15, -4, 11, -1, -55, 9, -2, 94, -8, 4, 20, -6,
            -62, 75, 18, 3, 15, 13, 1, -76, 36, -22, 14, -7, 14, 0, 5, 24, -77, 75, 18, 3, 15, 9, -1, -3, 9, 16, -59,
            63, 18, 3, 18, -14, 18, -3, 6, 25, -13, 11, -60, 77, 19, 4, 5, -70, 78, 12, 10, -4, 18, 3, 15, -4, 0, 22, 2,
            -3, -58, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, 49, 3, 16, 0, 0, 15, 12, -11, -1033, 1060,
            -1, -1038, 1059, 9, -1, 6, -1038, 1051, 3, -1033, 1048, 32, -15, 8, -1038, 1054, 0, 22, 0, 16, -10, 20,
            -1045, 12, -1, 50, 3, -20, 24, 24, -75, 33, -19, 42, 44, 4, 5, 15, -17, 28, 0, 22, 2, -3, -58, 33, -19, 43,
            36, 26, -12, -24, 38, 25, -7, -27, 44, 4, 5, 15, 7, 7, 7, 7, 7, 7, 7, 8, 10, 7, 7, 7, 7, 7, 7, 7, 8, 9, -7,
            14, 0, 5, 24, -77, 74, 19, 13, 0, 13, -69, 16, -1, -2, 77, 19, 4, 5, -70, 78, 12, 10, -4, 18, 3, -1, 19, 6,
            7, -2, 5, 24, -4, 13, 6, 12, -76, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, 4, -8, 24, -6, 16, 13, -48,
            -15, 0, 72, 20, -3, -61, 75, 18, 3, 15, 13, 1, -47, -15, 18, 3, 15, -1, 8, 4, 24, -3, -7, 14, 0, 5, 24, -77,
            75, 18, 3, 15, 13, 1, -76, 77, 19, 4, 5, -70, 78, 12, 10, -4, 18, 3, -1, 19, 6, 7, -2, 5, 24, -4, 13, 6, 12,
            -76, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, 4, -8, 24, -6, 16, 13, -48, -15, -7, 14, 0, 5, 24, -77,
            74, 19, 13, 0, 13, -69, 9, 6, -2, 77, 19, 4, 5, -70, 75, 18, 3, 15, -4, 0, 22, 2, -3, -58, 94, -8, 4, 20,
            -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, 50, 3, 17, -1, -1, 16, 13, -26, 40, -12, 26, 8, 5, 18, 3, 15, 9,
            -1, -3, 9, 16, -7, 14, 0, 5, 24, -77, 74, 19, 13, 0, 13, -69, 16, -1, -2, 77, 19, 4, 5, -70, 78, 12, 10, -4,
            18, 3, -1, 19, 6, 7, -2, 5, 24, -4, 13, 6, 12, -76, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15,
            0, 72, 20, -3, -61, 75, 18, 3, -1, 19, 6, 7, -2, 5, 24, -4, 13, 6, 13, 12, -2, -4, -33, -15, 51, 31, 8, -31,
            34, 17, -61, 0, 72, 20, -3, -61, 85, 8, 12, -77, 75, 18, 3, 5, 17, -11, 20, 14, -2, 4, 16, -10, 20, -7, 14,
            0, 5, 24, -77, 74, 19, 13, 0, 13, -69, 16, -1, -2, 77, 19, 4, 5, -70, 75, 18, 3, 15, -4, 0, 22, 2, -3, -58,
            94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, 18, 3, -1, 9, 16, 9, 6, -1, 2, 6, 25, 18, 3, 0, 18,
            3, 2, 2, 17, 5, 24, -3, 6, -6, 17, 12, -1, 50, 3, -20, 24, 24, -75, 33, -19, 42, 44, 4, 5, 15, -17, 28, 0,
            22, 2, -3, -58, 33, -19, 42, 44, 4, 5, 15, -20, 38, -4, 21, 4, -6, 19, 8, -8, 15, -5, 5, 31, -1038, 1052,
            -1038, 1055, 6, 1, 22, -9, 20, -6, -1033, 1064, 9, 0, -5, -1021, -5, 1064, -1050, 1057, 11, 24, -6, 3,
            -1047, 1051, 3, -1033, 1064, -5, -1038, 1062, 6, -4, 4, 24, -2, -1041, 1054, 0, 11, 29, -8, 2, 6, 15, 2, 4,
            20, 3, -1046, 18, 3, 15, 9, -1, -3, 9, 16, 19, -18, 10, 50, 2, 11, -5, 20, 2, 4, -1037, 18, 3, 12, -8, 24,
            -2, 24, -3, -2, 26, 18, 3, -1, 9, 16, 9, 6, -1, 0, 72, 20, -3, -61, 75, 18, 3, -1, 9, 16, 9, 6, -1, -35, -6,
            18, 3, 15, -4, 0, 22, 2, -3, -44, 61, 18, 3, 15, 13, 1, -76, 36, -22, 14, 50, 3, 17, -1, -1, 16, 13, -30,
            40, -4, 16, -19, 44, -2, -4, 13, 1, -13, 21, -5, 24, 0, 18, 3, 12, -8, 24, 15, -18, 28, 1, -6, 9, 18, 3, -1,
            9, 16, 9, 6, -1, 15, 4, -1, 18, 3, 18, -14, 18, -3, 6, 25, -13, 11, 10, -7, 14, 0, 5, 24, -77, 74, 19, -7,
            18, 0, 21, -9, 9, -54, 81, -6, 9, 9, 17, 8, -8, 20, -6, 6, 23, 2, -9, 12, 4, 26, -12, 8, 6, 25, -7, 16, -6,
            19, -1, -50, 2, 7, 9, -2, 77, 19, 4, 5, -70, 90, 13, 1, -13, 17, 12, -1, 16, 41, 4, 27, -1052, -5, 1063, -4,
            19, 8, -11, 23, 9, -3, 15, -9, 16, 16, -6, -1038, 1062, 8, 5, -4, 20, -9, 19, -5, 25, -11, -1033, 1055,
            -1041, 1061, 8, 0, 17, -11, 16, 16, -6, -1038, 1061, 11, 2, 8, -5, 19, -1033, 49, 3, 16, 0, 0, 15, 12, -3,
            -1041, 15, 48, 0, -3, 25, -6, -1038, 1058, 4, -1041, 1051, 3, -1033, 1054, 0, 22, 6, 16, -3, -1, 20, -6,
            -1038, 1060, 8, -5, -1035, 1051, 17, 3, 16, 0, 0, 15, 12, -1020, 48, 0, -3, 25, -6, -1038, 1058, 4, -1041,
            1051, 3, -1033, 1054, 0, 22, 0, 23, -12, 20, -6, -1038, 1051, 17, 3, 16, 0, 0, 15, 12, -11, -1002, 18, 3,
            10, 8, 5, -6, 12, -6, 24, -2, -3, 28, 5, -6, 27, -14, 2, -40, 7, 8, 31, 19, 16, -5, 11, -9, 10, 20, 6, 8,
            -9, 13, 4, -1038, 1049, -1035, 1051, 3, 20, 7, 2, 17, -6, -1038, 1060, -6, -1033, 1051, 17, 3, 16, 0, 0, 15,
            12, -11, -1032, 18, 3, 15, 13, 1, 10, 11, -14, -2, 1061, 11, -1051, 15, 31, 50, 3, 15, 13, 1, -47, 32, 22,
            0, 16, -7, 14, 0, 5, 24, -77, 74, 19, 13, 0, 13, -69, 9, 6, -2, 77, 19, 4, 5, -70, 75, 18, 3, 12, -8, 24,
            15, -18, 28, 1, -10, 12, 18, 3, 15, -76, 94, -8, 4, 20, -6, -62, 75, 18, 3, 15, 13, 1, -47, -15, 31, -1038,
            1052, -1038, 1055, 6, 1, 22, -9, 20, 8, -1047, 1054, 0, 11, 29, -8, 2, 6, 15, 2, 4, -1038, 1054, 0, -1033,
            1062, 6, -4, 4, 24, 21, -22, 5, 20, -1, -1037, 48, 0, -3, 25, -6, -1038, 1058, 4, -1041, 1051, 3, -1033,
            1047, 20, 13, -1, 4, 15, -9, 25, -6, -1038, 1051, 17, 3, 16, 0, 0, 15, 12, -11, -1002, 12, -1, 50, 3, -20,
            24, 24, -75, 33, -19, 45, 42, 12, 2, 17, -4, -29, 50, 3, -68, 20, -6, 1028, 31, -1038, 1064, -5, -1038,
            1062, 6, -3, 7, 29, -3, -3, 1, -1033, 1057, 11, 9, -4, 12, 19, -7, 30, -1064, 1049, -1035, 1062, 3, -4, 32,
            -18, 20, -1, 20, 3, -1046, 50, 3, -17, -4, 1, 38, 25, -7, -27, 51, 13, 0, 13, -48, 18, 3, 17, 0, 9, 18, 3,
            10, 8, 5, 10, -8, 24, 15, -18, 28, 41, 0, -5, 25, -11, -1033, 1060, -6, -1033, 1062, 3, -4, 32, -18, 20, -1,
            -1038, 1052, -1038, 1062, 6, -1034, 1037, 18, 4, 27, -12, -5, -1033, 1061, 11, -1051, 1064, 9, 0, -5, 25,
            -11, -1033, 1060, -6, -1033, 1054, 0, 11, 29, -8, 2, 6, 15, 2, 30, -6, -11, -1032, 18, 3, 11, 11, 8, -12,
            26, 8, -3, -7, 14, 0, 5, 24, -77, 89, 4, 13, 0, -3, -53, 67, 18, 3, 15, 9, -1, -3, 9, 16, -58, 76, 4, 13, 0,
            -3, -53, 66, 19, -7, 18, 0, 21, -9, 9, -54, 7, 82, -7, 14, 0, 5, 24, -77, 90, 9, -1, -62, 67, 18, 3, 12, -8,
            24, 15, -18, 28, 1, -10, 12, 18, 3, 15, -62, 61, 18, 3, -1, 9, 16, 9, 6, -1, 2, 6, 25, -67, -2, 77, 19, 4,
            5, -70, 75, 18, 3, 12, -8, 24, 15, -18, 28, 1, -10, 12, 18, 3, 15, -76, 94, -8, 4, 20, -6, -62, 75, 18, 3,
            12, -8, 24, 15, -18, 28, 1, -10, 12, 18, 3, 15, -62, 61, 18, 3, 15, 13, 1, -76, 36, -22, 75, 18, 3, 15, -4,
            0, 22, 2, -3, -44, 61, 18, 3, 15, 13, 1, -67, 10, 11, 0, 10, -13, 21, 2, 8, 50, 3, -17, 45, 1, 18, 3, -1, 9,
            16, 19, -18, 10, -7, 14, 0, 5, 24, -77, 73, 14, 0, 27, -14, 18, -2, 25, 4, 8, -76, 77, 19, 4, 5, -70, 73,
            14, 0, 27, -14, 18, 16, 6, -4, -66, 94, -8, 4, 20, -6, -62, 73, 14, 0, 27, -14, 18, 16, 6, -4, -3, 11, -31,
            -15, 38, 1, 22, -9, 20, 2, 30, -6, -1051, 1062, -8, 23, 9, 2, 22, -7, 9, -1049, 1060, 25, -12, -5, -1033,
            1054, 0, 11, 29, -8, 2, 6, 15, 2, 30, -1063, 18, 3, 12, -8, 24, 15, -18, 28, 1, -10, 12, 18, 3, 15, -62, 61,
            18, 3, 15, 13, 1, -76, 36, -22, 14};
    /**
     * Combined with literal masks to form some decode offsets, e.g. keyMask & 0x16a; changing it
     * moves every offset built that way.
     */
    static int keyMask = 247;
    /**
     * Its caption holds a count of lines out of lineTable's total; refreshControls, refreshData
     * and allocatePayment each rebuild it with a different first count.
     */
    GLButton summaryButton;
    /**
     * Hidden by refreshControls and shown again by refreshData; its context is the one the save
     * dialogs and SaveTask build their dialogs with.
     */
    GLButton confirmButton;
    private GLButton resetButton;
    /**
     * Read from the intent only in Select mode, so it stays null in other modes; refreshData
     * writes it into noteBox only in Select mode.
     */
    private String initialValue;
    /**
     * Carries a SumValidationListener in its changeListeners; refreshControls and refreshData set
     * its temporary-label flag, refreshControls always to true.
     */
    public GLNumberBox amountBox;
    public GLExtendedTextBox noteBox;
    public GLExtendedTextBox descriptionBox;
    private GLButton deleteButton;
    /**
     * Shown by save while the background SaveTask runs; onProgressUpdate writes progress text into
     * it and onPostExecute clears and hides it.
     */
    private GLLabel statusLabel;
    private GLButton printButton;
    /**
     * The ProxyHandler created by save just before it is executed; it stays null until the first
     * background save starts and is replaced on each later one.
     */
    public ProxyHandler proxy = null;
    /** Set while that background task runs, so the confirm button does not start a second save. */
    boolean isProcessing;
    /** proxy, under the name the task's message forwarder reads it by. */
    SaveTask task;

    /**
    This method initializes this activity. It is executed when activity transitions to created state. 
    It is called once during the lifetime of activity, the very first time it is created.
    Once created, activity can cycle between resumed and paused states several times. 
	@param savedInstanceState — If the activity is being re-initialized after previously being shut down 
	then this Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.
    	Otherwise it is null.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body sits in try/catch so the checked exceptions rethrown from the reflective
        // calls leave onCreate through rethrow without a throws clause.
        try {
            // Both tables come from the same reflective factory with (name, false, null, null).
            // Each result is appended to dataTables and also kept in headerTable or lineTable, so both
            // refer to the same object.
            String headerName = decode((short) 1391, encodedTable[316], encodedTable[316]);
            DataTable createdHeader;
            try {
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = null;
                args[1] = false;
                args[0] = headerName;
                // Static factory found by reflection. Method.invoke wraps an exception thrown by
                // the target in InvocationTargetException, and the catch throws its cause so
                // callers see the target's own exception.
                createdHeader = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // dataTables is created lazily; header is added first, lines second.
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(createdHeader);
            headerTable = createdHeader;

            String lineName = decode((short) 1400, encodedTable[316], encodedTable[316]);
            DataTable createdLines;
            try {
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = null;
                args[1] = false;
                args[0] = lineName;
                createdLines = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(createdLines);
            lineTable = createdLines;

            // Caption and both tables are in place before super.onCreate runs, so anything the
            // base class reads during that call already has them.
            setFormCaption(decode((short) 821, encodedTable[56], encodedTable[1015]));
            super.onCreate(savedInstanceState);

            // Stores this activity in the static MarkItemsActivity.session field, where code
            // outside this class can reach it.
            MarkItemsActivity.session = this;
            // Android requires requestWindowFeature before setContentView; requesting a window
            // feature after content has been added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_payment);

            // Получаем параметры формы
            BaseFormActivity.RecordMode recordMode = (BaseFormActivity.RecordMode) getIntent()
                    .getSerializableExtra(decode((short) 843, encodedTable[13], encodedTable[1015]));
            // afterClose is passed unchanged to initForm; getSerializableExtra yields null when
            // the intent lacks the extra.
            BaseFormActivity.Back afterClose = (BaseFormActivity.Back) getIntent()
                    .getSerializableExtra(decode((short) 1203, encodedTable[30], encodedTable[1015]));
            // currentID stays null when the intent has no such extra, and initForm receives
            // that null.
            String currentID = null;
            // The key is decoded twice, for hasExtra and for the read; both calls have to use the
            // same decode arguments or the read looks up another key.
            if (getIntent().hasExtra(decode((short) (keyMask & 0x16a), encodedTable[8], encodedTable[1015]))) {
                currentID = getIntent().getStringExtra(decode((short) (keyMask & 0x16a), encodedTable[8], encodedTable[1015]));
            }
            // The intent must carry the record-mode extra; a missing one leaves recordMode null
            // and equals() throws here. initialValue is read only in Select mode and is applied to
            // noteBox by refreshData().
            if (recordMode.equals(BaseFormActivity.RecordMode.Select)) {
                initialValue = getIntent().getStringExtra(decode((short) 1629, encodedTable[115], (short) -encodedTable[425]));
            }

            // Получаем контролы
            statusLabel = (GLLabel) findViewById(R.id.txt_status);
            noteBox = (GLExtendedTextBox) findViewById(R.id.txt_note);
            descriptionBox = (GLExtendedTextBox) findViewById(R.id.txt_formDescription);

            summaryButton = (GLButton) findViewById(R.id.btn_summary);
            printButton = (GLButton) findViewById(R.id.btn_print);
            confirmButton = (GLButton) findViewById(R.id.btn_confirm);
            resetButton = (GLButton) findViewById(R.id.btn_reset);
            deleteButton = (GLButton) findViewById(R.id.btn_formDelete);

            amountBox = (GLNumberBox) findViewById(R.id.txt_amount);

            // Only these four controls go through the binder, and attach comes after every bind
            // call; amountBox, statusLabel and the buttons are handled directly by this class.
            binder.bind((GLDateBox) findViewById(R.id.txt_date));
            binder.bind((GLTextBox) findViewById(R.id.txt_dockey));
            binder.bind(noteBox);
            binder.bind(descriptionBox);
            binder.attach();

            // Each click listener is built with this activity so it can call back into its
            // methods.
            summaryButton.setGLClick(new FiscalNavigationListener(this));
            printButton.setGLClick(new ButtonRefreshListener2(this));
            confirmButton.setGLClick(new ConfirmButtonListener2(this));
            resetButton.setGLClick(new RefreshButtonListener2(this));
            deleteButton.setGLClick(new CloseActivityListener2(this));
            noteBox.setResultHelpForm(new SaveDocumentListener(this));
            GLTextControlBase amountControl = amountBox;
            SumValidationListener sumListener = new SumValidationListener(this);
            // changeListeners is created on first use; calling add on a list that was never set
            // would throw NullPointerException.
            if (amountControl.changeListeners == null) {
                amountControl.changeListeners = new ArrayList<>();
            }
            amountControl.changeListeners.add(sumListener);

            // initForm runs after controls, binder and listeners exist, and receives the mode,
            // afterClose and currentID read above.
            initForm(recordMode, afterClose, currentID);
            orientationListener = new OrientationLayoutListener(this);
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword only tells the compiler this path
            // ends here.
            throw rethrow(undeclared);
        }
    }

    /**
     * Requeries both tables by itemsKey and redraws the controls; unlike refreshData it leaves
     * totals, noteBox's value and the marked-line count alone and always sets the amount label
     * temporary.
     */
    @Override
    public final void refreshControls() throws Throwable {
        // Confirm and print stay hidden after a recalculation; refreshData shows confirm again and
        // removes print from layout (GONE).
        confirmButton.setVisibility(View.INVISIBLE);
        printButton.setVisibility(View.INVISIBLE);

        hasUnresolvedItemsHelper();

        // Each query is a decoded prefix, then itemsKey, then a shared suffix; headerTable.edit
        // follows its requery directly and comes before the line table is read.
        headerTable.requery(decode((short) 862, encodedTable[6], encodedTable[1087]) + itemsKey +
        		decode((short) 1936, encodedTable[15], encodedTable[15]));
        headerTable.edit();
        lineTable.requery(decode((short) encodedTable[15], encodedTable[96], encodedTable[1087]) + itemsKey +
        		decode((short) 1936, encodedTable[15], encodedTable[15]));
        // Both numbers in this caption are the total line count; refreshData and allocatePayment
        // put a narrower count in the first slot.
        summaryButton.setCaption(decode((short) 682, encodedTable[56], 1005) + String.valueOf(lineTable.rows.size()) +
        		decode((short) 541, encodedTable[8], encodedTable[17]) + String.valueOf(lineTable.rows.size()) +
        		decode((short) 1936, encodedTable[15], encodedTable[17]));
        binder.refresh();

        amountBox.setIsDBLabelTemporary(true);

        noteBox.requestFocus();
    }

    /**
     * Full reload: confirm shows with its caption, delete appears only in Edit mode with
     * PrintConfig.allowDelete set, print is taken out of layout, both tables are requeried, the
     * caption counts lines with column 886 above zero, and totals are recomputed.
     */
    @Override
    public final void refreshData() throws Throwable {
        confirmButton.setCaption(decode((short) 529, encodedTable[7], 1008));
        confirmButton.setVisibility(View.VISIBLE);

        // Nothing in this class hides deleteButton again, so in other modes its visibility is
        // whatever the layout set.
        if (mode.equals(BaseFormActivity.RecordMode.Edit) && PrintConfig.allowDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        printButton.setVisibility(View.GONE);

        headerTable.requery(decode((short) 862, encodedTable[6], encodedTable[1087]) + itemsKey +
        		decode((short) 1936, encodedTable[15], encodedTable[15]));
        headerTable.edit();
        lineTable.requery(decode((short) encodedTable[15], encodedTable[96], encodedTable[1087]) + itemsKey +
        		decode((short) 1936, encodedTable[15], encodedTable[15]));

        // Counts lines whose column 886 value is above 0.0; e.g. values 10.0, 0.0 and 5.5 give 2,
        // shown as 2 out of 3.
        int selected = 0;
        for (DataRow row : lineTable.rows) {
        	if ((Double) DataTable.getRowValue(row, decode((short) 886, encodedTable[115], encodedTable[1087])) > 0.0)
        		selected++;
		}

        summaryButton.setCaption(decode((short) 682, encodedTable[56], 1005) + String.valueOf(selected) +
        		decode((short) 541, encodedTable[8], encodedTable[17]) + String.valueOf(lineTable.rows.size()) +
        		decode((short) 1936, encodedTable[15], encodedTable[17]));

        binder.refresh();
        boolean onlineMode = PrintConfig.onlineMode;
        boolean labelAllowed;
        try {
            // A no-argument static method found by reflection returns the Boolean that, together
            // with the printer model, sets the amount box's temporary-label flag.
            labelAllowed = (Boolean) ReflectionLoader.forName("prn.aF").getMethod("\u02cf", null).invoke(null, null);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // Example: labelAllowed true with printer model DPP250 gives false; true with any other
        // model gives true; false always gives false.
        amountBox.setIsDBLabelTemporary(labelAllowed
        		&& PrintConfig.printerModel != PrintConfig.PrinterModel.DPP250);

        // refreshTotals runs after the requery so it works on the freshly loaded header row.
        refreshTotals();
        // In Select mode initialValue replaces whatever the requery left in noteBox, null included
        // when the intent had no such extra.
        if (mode.equals(BaseFormActivity.RecordMode.Select))
            noteBox.setValue(initialValue);

        // When restoreFocus returns false, noteBox takes focus.
        if (!restoreFocus())
        	noteBox.requestFocus();
    }

    /**
     * The light check used by canProceed: binder validation and a non-empty line table, without
     * the totals comparison that validate(true) adds.
     */
    static boolean checkLines(PaymentActivity activity) {
        return activity.validate(false);
    }

    /**
     * Returns true only when the binder validates, lineTable has rows and, if checkTotals is set,
     * the paidColumn value is present and not above debtColumn and the count query for itemsKey
     * equals headerTable's row count. Each failing case builds a MessageDialog and returns false.
     */
    private boolean validate(boolean checkTotals) {
        try {
            if (!binder.validate())
                return false;

            // An empty line table fails both the light and the full check; summaryButton takes
            // focus.
            if (lineTable.rows.size() == 0) {
                summaryButton.requestFocus();
                new MessageDialog(this, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                		decode((short) encodedTable[838], encodedTable[838], 1009),
                		decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                return false;
            }

            if (checkTotals) {
                String paidColumn = decode((short) 1190, encodedTable[115], encodedTable[1087]);
                // A null paidColumn value skips the comparison and falls through to the amount
                // error below.
                if (DataTable.getRowValue(headerTable.navigator.currentRow(), paidColumn) != null) {
                    double paid = (Double) DataTable.getRowValue(headerTable.navigator.currentRow(),
                    		decode((short) 1190, encodedTable[115], encodedTable[1087]));
                    String debtColumn = decode((short) 915, encodedTable[110], encodedTable[1087]);
                    // Example: debt 100.0 with paid 100.0 goes on to the count check; paid 120.0
                    // falls to the amount error.
                    if (!(paid > (Double) DataTable.getRowValue(headerTable.navigator.currentRow(), debtColumn))) {
                        String s = decode((short) 1247, encodedTable[514], encodedTable[147]) + itemsKey +
                        		decode((short) 1936, encodedTable[15], encodedTable[15]);
                        String queryMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
                        Object res;
                        try {
                            Object[] args = new Object[2];
                            args[1] = queryMode;
                            args[0] = s;
                            // Two-argument query method loaded by reflection; its result goes
                            // through toString and Integer.parseInt.
                            res = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        int isrch;
                        // A mismatch between the query's count and headerTable.rows.size() is
                        // logged with both numbers and itemsKey, then rejected; a match returns
                        // true at once.
                        if ((isrch = Integer.parseInt(res.toString())) != headerTable.rows.size()) {
                            SettingsLoader.logError((Exception) null, decode((short) 1437, (short) (keyMask & 0x2d), encodedTable[491]),
                            		decode((short) 1859, encodedTable[56], encodedTable[1015]) + headerTable.rows.size() +
                            		decode((short) 348, encodedTable[35], encodedTable[1015]) + isrch +
                            		decode((short) 536, encodedTable[227], encodedTable[8]) + itemsKey);

                            new MessageDialog(this, decode((short) 1725, encodedTable[13], 1016),
                            		decode((short) 730, encodedTable[3], (short) (encodedTable[3] | 0x3c5)),
                            		decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                            return false;
                        }
                        return true;
                    }
                }
                // Reached when paidColumn is null or exceeds debtColumn; amountBox gets focus.
                amountBox.requestFocus();
                new MessageDialog(this, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                		decode((short) 318, encodedTable[0], 1018),
                		decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                return false;
            }

            // Without checkTotals, passing binder validation and having lines is enough.
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Scans lines whose column 828 is true and returns true at the first one not skipped; false
     * when there is no such line or every one is skipped. A line is skipped only when the setting
     * matches, its column 1731 is not the 896 value, and it is either of neither the 1311 nor the
     * 1022 kind or its count query returns 0.
     */
    private boolean hasUnresolvedItems() throws Throwable
    {
        Iterator iterator = SettingsLoader.filterRows(lineTable.rows, decode((short) 828, encodedTable[227], encodedTable[147]),
        		Boolean.valueOf(true)).iterator();
        int skip;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            DataRow row = (DataRow) iterator.next();
            skip = 0;
            // The setting is read inside the loop, once per marked line.
            String settingQuery = decode((short) 788, (short) -encodedTable[19], encodedTable[147]);
            String settingMode = decode((short) 1906, encodedTable[15], encodedTable[514]);
            Object setting;
            try {
                Object[] args = new Object[2];
                args[1] = settingMode;
                args[0] = settingQuery;
                setting = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String res = setting.toString();
            // When the setting does not match, or the line's column 1731 is the 896 value, skip
            // stays 0 and the loop ends with true for this line.
            if ((res.equals(decode((short) 601, encodedTable[13], (short) (encodedTable[13] | 0x40)))
            		|| res.contains(decode((short) 971, encodedTable[7], encodedTable[5])))
            		&& !row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
            		.equals(decode((short) 896, encodedTable[56], encodedTable[1015]))) {
                if (!row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
                		.equals(decode((short) 1311, encodedTable[115], encodedTable[1015]))
                		&& !row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
                		.equals(decode((short) 1022, encodedTable[35], encodedTable[1015]))) {
                    skip = 1;
                } else {
                    skip = 0;
                }
                if (skip == 0) {
                    // The count query splices the line's column 549 value between a prefix and a
                    // suffix; a count of 0 skips the line, any other count ends the scan with
                    // true, e.g. a marked 1311 line whose count is 2.
                    String countQuery = decode((short) 1382, (short) -encodedTable[19], encodedTable[147])
                    		+ row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString()
                    		+ decode((short) 1130, (short) -encodedTable[1697], encodedTable[15]);
                    String countMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
                    Object hasKids;
                    try {
                        Object[] args = new Object[2];
                        args[1] = countMode;
                        args[0] = countQuery;
                        hasKids = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    skip = Integer.valueOf(hasKids.toString()).intValue() == 0 ? 1 : 0;
                }
            }
        } while (skip != 0);
        return true;
    }

    /**
     * Returns true for the first marked line (column 828 true) of the 1311 or 1022 kind for which
     * both queries by its column 549 value return 0; lines of any other kind, or with either count
     * above 0, are passed over, and false comes back when none qualifies.
     */
    @SuppressWarnings("unchecked")
	private boolean hasPendingItems() throws Throwable
    {
		for (DataRow row : (ArrayList<DataRow>) SettingsLoader.filterRows(lineTable.rows, decode((short) 828, encodedTable[227], encodedTable[147]),
				Boolean.valueOf(true))) {
			if (!row.get(decode((short) 1731, encodedTable[121], encodedTable[1087])).equals(decode((short) 1311, encodedTable[115], encodedTable[1015]))
					&& !row.get(decode((short) 1731, encodedTable[121], encodedTable[1087])).equals(decode((short) 1022, encodedTable[35], encodedTable[1015]))) {
				continue;
			}

			String countQuery = decode((short) 1077, encodedTable[514], encodedTable[147])
					+ row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString()
					+ decode((short) 1936, encodedTable[15], encodedTable[15]);
			String countMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
			Object found;
			try {
				Object[] args = new Object[2];
				args[1] = countMode;
				args[0] = countQuery;
				found = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (Integer.valueOf(found.toString()).intValue() > 0)
				continue;

			// This second query has the same text and mode as addLines' search query, so a line
			// counted here is one addLines passes to the job as marked.
			String searchQuery = decode((short) 1906, (short) -encodedTable[32], encodedTable[147])
					+ row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString()
					+ decode((short) 1936, encodedTable[15], encodedTable[15]);
			String searchMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
			Object searchResult;
			try {
				Object[] args = new Object[2];
				args[1] = searchMode;
				args[0] = searchQuery;
				searchResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			int isrch = Integer.valueOf(searchResult.toString()).intValue();

			if (isrch > 0)
				continue;

			return true;
		}

        return false;
    }

    /**
     * Recomputes columns 886, -encodedTable[241], 263 and 1829 of every line from the header's
     * paidColumn (1190) and debtColumn (915) values, then recomputes totals, posts the header and
     * sets the caption to the number of lines that received a share.
     */
    @SuppressWarnings("unchecked")
    public final void allocatePayment()
    {
        double doubleField = (Double) DataTable.getRowValue(headerTable.navigator.currentRow(),
        		decode((short) 915, encodedTable[110], encodedTable[1087]));
        double allocatedPaymentSum = (Double) DataTable.getRowValue(headerTable.navigator.currentRow(),
        		decode((short) 1190, encodedTable[115], encodedTable[1087]));
        int realLineCount = 0;
        // Exact double equality picks this branch; e.g. debt 300.0 and paid 300.0 take it, paid
        // 299.99 takes the allocation branch below.
        if (allocatedPaymentSum == doubleField)
        {
            lineTable.setState(DataTable.DatasetState.Edit);
            for (DataRow row : lineTable.rows)
                if ((Boolean) DataTable.getRowValue(row, decode((short) 828, encodedTable[227], encodedTable[147])))
                {
                    // Marked line example: column encodedTable[2] 120.0, column 810 20.0 and
                    // column 1808 1.5 give 886 = 100.0 and -encodedTable[241] = 150.0, with 263
                    // and 1829 zeroed.
                    lineTable.setValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]),
                        ((Double) DataTable.getRowValue(row, decode((short) encodedTable[2], encodedTable[115], encodedTable[1087])))
                        - ((Double) DataTable.getRowValue(row, decode((short) 810, encodedTable[110], encodedTable[1087]))), false);
                    lineTable.setValue(row, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]),
                        ((Double) DataTable.getRowValue(row, decode((short) 886, encodedTable[115], encodedTable[1087])))
                        * ((Double) DataTable.getRowValue(row, decode((short) 1808, encodedTable[316], encodedTable[1087]))), false);
                    lineTable.setValue(row, decode((short) 263, encodedTable[316], encodedTable[1087]), 0.0, false);
                    lineTable.setValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]), 0.0, false);
                    realLineCount++;
                }
                else
                {
                    // Unmarked lines get 0.0 in 886 and -encodedTable[241]; 263 is written before
                    // 1829 because 1829 is computed from the new 263 times column 1808.
                    lineTable.setValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]), 0.0, false);
                    lineTable.setValue(row, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]), 0.0, false);
                    lineTable.setValue(row, decode((short) 263, encodedTable[316], encodedTable[1087]),
                        ((Double) DataTable.getRowValue(row, decode((short) encodedTable[2], encodedTable[115], encodedTable[1087])))
                        - ((Double) DataTable.getRowValue(row, decode((short) 810, encodedTable[110], encodedTable[1087]))), false);
                    lineTable.setValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]),
                        ((Double) DataTable.getRowValue(row, decode((short) 263, encodedTable[316], encodedTable[1087])))
                        * ((Double) DataTable.getRowValue(row, decode((short) 1808, encodedTable[316], encodedTable[1087]))), false);
                }

            lineTable.postChanges();
        } else
        {
        	// Only marked lines can receive a share; sortReport gets this list and column 1635
        	// before the passes below walk the list in order.
        	ArrayList<DataRow> bdocs_rows = SettingsLoader.filterRows(lineTable.rows, decode((short) 828, encodedTable[227], encodedTable[147]), Boolean.valueOf(true));
            SettingsLoader.sortReport(lineTable, bdocs_rows, decode((short) 1635, encodedTable[121], encodedTable[1087]));
            lineTable.setState(DataTable.DatasetState.Edit);
            // Every line is reset first, marked or not: 886 and -encodedTable[241] to 0.0, 263 to
            // column encodedTable[2] minus 810, and 1829 to 263 times 1808, so both passes start
            // from each line's open values.
            for (DataRow row : lineTable.rows)
            {
                lineTable.setValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]), 0.0, false);
                lineTable.setValue(row, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]), 0.0, false);
                lineTable.setValue(row, decode((short) 263, encodedTable[316], encodedTable[1087]),
                    ((Double) DataTable.getRowValue(row, decode((short) encodedTable[2], encodedTable[115], encodedTable[1087])))
                    - ((Double) DataTable.getRowValue(row, decode((short) 810, encodedTable[110], encodedTable[1087]))), false);
                lineTable.setValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]),
                    ((Double) DataTable.getRowValue(row, decode((short) 263, encodedTable[316], encodedTable[1087])))
                    * ((Double) DataTable.getRowValue(row, decode((short) 1808, encodedTable[316], encodedTable[1087]))), false);
            }

            if (bdocs_rows.size() > 0)
            {
            	// First pass: lines whose column 1836 equals PrintConfig.baseCurrency, until the
            	// remainder is exactly 0.0. Example: remainder 150.0 over lines with 263 = 1829 =
            	// 100.0 and 80.0 zeroes the first, gives the second 50.0 with 30.0 left open, and
            	// counts 2.
            	for (DataRow d : bdocs_rows)
                {
                    if (allocatedPaymentSum == 0.0)
                        break;

                    if (DataTable.getRowValue(d, decode((short) 1836, encodedTable[227], encodedTable[1087])).toString().equals(PrintConfig.baseCurrency))
                    {
                    	if (allocatedPaymentSum > (Double) DataTable.getRowValue(d, decode((short) 263, encodedTable[316], encodedTable[1087])))
                        {
                            allocatedPaymentSum -= (Double) DataTable.getRowValue(d, decode((short) 1829, encodedTable[55], encodedTable[1087]));
                            lineTable.setValue(d, decode((short) 886, encodedTable[115], encodedTable[1087]),
                            		DataTable.getRowValue(d, decode((short) 263, encodedTable[316], encodedTable[1087])), false);
                            lineTable.setValue(d, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]),
                            		DataTable.getRowValue(d, decode((short) 1829, encodedTable[55], encodedTable[1087])), false);
                            lineTable.setValue(d, decode((short) 263, encodedTable[316], encodedTable[1087]), 0.0, false);
                            lineTable.setValue(d, decode((short) 1829, encodedTable[55], encodedTable[1087]), 0.0, false);
                        } else
                        {
                            lineTable.setValue(d, decode((short) 886, encodedTable[115], encodedTable[1087]), allocatedPaymentSum, false);
                            lineTable.setValue(d, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]), allocatedPaymentSum, false);
                            lineTable.setValue(d, decode((short) 263, encodedTable[316], encodedTable[1087]),
                            		((Double) DataTable.getRowValue(d, decode((short) 263, encodedTable[316], encodedTable[1087]))) - allocatedPaymentSum, false);
                            lineTable.setValue(d, decode((short) 1829, encodedTable[55], encodedTable[1087]),
                            		((Double) DataTable.getRowValue(d, decode((short) 1829, encodedTable[55], encodedTable[1087]))) - allocatedPaymentSum, false);
                            allocatedPaymentSum = 0.0;
                        }
                    	// Every line visited before the remainder reaches 0.0 is counted, whether
                    	// it was covered fully or only partly.
                    	realLineCount++;
                    }
                }

            	// Second pass: lines in any other currency, compared against 1829; a partly
            	// covered line gets 886 as the remainder divided by column 1808. Example:
            	// remainder 60.0, 263 = 50.0, 1829 = 100.0, 1808 = 2.0 give 886 = 30.0,
            	// -encodedTable[241] = 60.0, 263 = 20.0 and 1829 = 40.0.
            	for (DataRow row : bdocs_rows)
            	{
            		if (allocatedPaymentSum == 0.0)
                        break;
            		if (!DataTable.getRowValue(row, decode((short) 1836, encodedTable[227], encodedTable[1087])).toString().equals(PrintConfig.baseCurrency))
                    {
                        if (allocatedPaymentSum > (Double) DataTable.getRowValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087])))
                        {
                            allocatedPaymentSum -= (Double) DataTable.getRowValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]));
                            lineTable.setValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]),
                            		DataTable.getRowValue(row, decode((short) 263, encodedTable[316], encodedTable[1087])), false);
                            lineTable.setValue(row, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]),
                            		DataTable.getRowValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087])), false);
                            lineTable.setValue(row, decode((short) 263, encodedTable[316], encodedTable[1087]), 0.0, false);
                            lineTable.setValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]), 0.0, false);
                        } else
                        {
                            lineTable.setValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]),
                            		allocatedPaymentSum / ((Double) DataTable.getRowValue(row, decode((short) 1808, encodedTable[316], encodedTable[1087]))), false);
                            lineTable.setValue(row, decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]), allocatedPaymentSum, false);

                            // 263 is reduced by the 886 value just written, so 886 has to be set
                            // before this line.
                            lineTable.setValue(row, decode((short) 263, encodedTable[316], encodedTable[1087]),
                            		((Double) DataTable.getRowValue(row, decode((short) 263, encodedTable[316], encodedTable[1087])))
                            		- ((Double) DataTable.getRowValue(row, decode((short) 886, encodedTable[115], encodedTable[1087]))), false);
                            lineTable.setValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]),
                            		((Double) DataTable.getRowValue(row, decode((short) 1829, encodedTable[55], encodedTable[1087]))) - allocatedPaymentSum, false);
                            allocatedPaymentSum = 0.0;
                        }
                    	realLineCount++;
                    }
            	}
            }
            lineTable.postChanges();
        }

        // Totals are recomputed before the header is posted and put back into Edit state, the same
        // post-then-edit order save starts with.
        refreshTotals();
        headerTable.postChanges();
        headerTable.setState(DataTable.DatasetState.Edit);
        summaryButton.setCaption(decode((short) 682, encodedTable[56], 1005) + String.valueOf(realLineCount) +
        		decode((short) 541, encodedTable[8], encodedTable[17]) + String.valueOf(lineTable.rows.size()) +
        		decode((short) 1936, encodedTable[15], encodedTable[17]));
    }

    /**
     * Posts the header and runs the itemsKey statement, then ends one of three ways: a background
     * SaveTask when checkStock is on, the setting matches, pending lines exist and
     * ignore_unresolved is false; a retry/confirm dialog when unresolved lines remain under
     * checkStock; otherwise commit. trySave passes true after a confirmed check, so the task is
     * not started a second time.
     */
    final void save(boolean ignore_unresolved) {
        try {
            headerTable.postChanges();
            headerTable.setState(DataTable.DatasetState.Edit);

            String updateSql = decode((short) 1676, encodedTable[1210], encodedTable[1087]) + itemsKey +
            		decode((short) 878, encodedTable[46], encodedTable[15]);
            try {
                Object[] args = {updateSql};
                // One-argument reflective method: runs a statement built from itemsKey, and its
                // result is not used.
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Only Edit and Select modes may save; any other mode throws after the statement above
            // has already run.
            if (!mode.equals(BaseFormActivity.RecordMode.Edit) && !mode.equals(BaseFormActivity.RecordMode.Select))
                throw new RuntimeException(decode((short) 406, (short) -encodedTable[19], encodedTable[491]));

            boolean onlineMode = PrintConfig.onlineMode;
            String settingQuery = decode((short) 788, (short) -encodedTable[19], encodedTable[147]);
            String settingMode = decode((short) 1906, encodedTable[15], encodedTable[514]);
            Object setting;
            try {
                Object[] args = new Object[2];
                args[1] = settingMode;
                args[0] = settingQuery;
                setting = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String res = setting.toString();
            if (PrintConfig.checkStock)
            {
                // hasPendingItems runs whenever checkStock is on and the setting matches, since
                // ignore_unresolved is tested last, so its queries run even when that flag is
                // true.
                if ((res.equals(decode((short) 601, encodedTable[13], (short) (encodedTable[13] | 0x40)))
                		|| res.contains(decode((short) 971, encodedTable[7], encodedTable[5])))
                		&& hasPendingItems() && !ignore_unresolved)
                {
                    // statusLabel is shown and the reflective view call gets (content, true,
                    // false) before the task starts; onPostExecute makes the same call with the
                    // two flags swapped and hides the label.
                    statusLabel.setVisibility(View.VISIBLE);
                    View content = findViewById(android.R.id.content);
                    try {
                        Object[] args = new Object[3];
                        args[2] = false;
                        args[1] = true;
                        args[0] = content;
                        ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // A new ProxyHandler for each save, as an AsyncTask instance can be executed
                    // only once.
                    proxy = new ProxyHandler(this);
                    isProcessing = true;
                    this.task = proxy;
                    SaveTask task = proxy;
                    String[] params = new String[1];
                    // The task's only parameter is the header's 1629 value as text; doInBackground
                    // reads it as params[0].
                    params[0] = DataTable.getRowValue(headerTable.navigator.currentRow(),
                    		decode((short) 1629, encodedTable[115], (short) -encodedTable[425])).toString();
                    task.execute(params);
                    return;
                }
            }

            // 0 means no confirmation is needed: the setting matches and hasUnresolvedItems finds
            // nothing. hasUnresolvedItems runs only when the setting matches, but it runs even
            // when checkStock is false.
            int needsConfirmation = (res.equals(decode((short) 601, encodedTable[13], (short) (encodedTable[13] | 0x40)))
            		|| res.contains(decode((short) 971, encodedTable[7], encodedTable[5]))) && !hasUnresolvedItems() ? 0 : 1;
            if (PrintConfig.checkStock && needsConfirmation != 0)
            {
                // save returns after building the dialog with RetryDialogListener and
                // ConfirmDialogListener; retry() calls save(false) to run these checks again.
                new MessageDialog(confirmButton.getContext(), decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                		decode((short) 1710, encodedTable[838], 1009),
                		decode((short) (keyMask & 0x16e), encodedTable[7], encodedTable[81]),
                		new RetryDialogListener(this), new ConfirmDialogListener(this));
                return;
            }

            // commit is reached only when neither a background task nor a dialog was started.
            commit();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * With confirmed false it first runs validate(true) and rejects a zero debtColumn or zero
     * paidColumn; with confirmed true these checks are skipped. A null description then opens a
     * ChoiceDialog, and the existence and difference queries decide between save, a question
     * dialog and an error dialog.
     */
    static void trySave(PaymentActivity activity, boolean confirmed) {
        try {
            if (!confirmed) {
                if (!activity.validate(true)) {
                    return;
                }
                boolean valid;
                if (activity.lineTable.rows.size() == 0) {
                    new MessageDialog(activity, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                            decode((short) encodedTable[838], encodedTable[838], 1009),
                            decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                    valid = false;
                } else {
                    String debtColumn = decode((short) 915, encodedTable[110], encodedTable[1087]);
                    // Double.equals compares the boxed value, so exactly 0.0 is rejected while
                    // e.g. 0.01 goes on to the paid check.
                    if (((Double) DataTable.getRowValue(activity.headerTable.navigator.currentRow(), debtColumn)).equals(0.0)) {
                        new MessageDialog(activity, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                                decode((short) 475, (short) (keyMask & 0x2d), 1014),
                                decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                        valid = false;
                    } else {
                        String paidColumn = decode((short) 1190, encodedTable[115], encodedTable[1087]);
                        if (((Double) DataTable.getRowValue(activity.headerTable.navigator.currentRow(), paidColumn)).equals(0.0)) {
                            new MessageDialog(activity, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                                    decode((short) 967, (short) (keyMask & 0x3c), (short) ((keyMask & 0x3c) | 0x3c2)),
                                    decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
                            valid = false;
                        } else {
                            valid = true;
                        }
                    }
                }
                if (!valid) {
                    return;
                }
            }
            // A null descriptionBox.value stops here and opens a ChoiceDialog on descriptionBox
            // with PaymentSelectListener.
            if (activity.descriptionBox.value == null) {
                new ChoiceDialog(activity.descriptionBox, new PaymentSelectListener(activity), false);
                return;
            }
            // Built from headerKey and itemsKey; the reflective result is cast straight to
            // Boolean.
            String existsQuery = decode((short) 1799, (short) -encodedTable[153], encodedTable[147]) + activity.headerKey
                    + decode((short) 1324, encodedTable[30], encodedTable[15]) + activity.itemsKey
                    + decode((short) 811, encodedTable[31], encodedTable[15]);
            String existsMode = decode((short) 1906, encodedTable[15], encodedTable[1212]);
            Object exists;
            try {
                Object[] args = new Object[2];
                args[1] = existsMode;
                args[0] = existsQuery;
                exists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Only a true existence result followed by a zero difference can lead to save; false
            // or a non-zero difference both fall to the error dialog at the end.
            if ((Boolean) exists) {
                // PrintConfig.precision is spliced into the query twice, ahead of itemsKey.
                String differenceQuery = decode((short) 254, 152, encodedTable[147])
                        + String.valueOf(PrintConfig.precision) + decode((short) 789, encodedTable[31], encodedTable[17])
                        + String.valueOf(PrintConfig.precision) + decode((short) 1936, encodedTable[1578], encodedTable[17])
                        + activity.itemsKey + decode((short) 1936, encodedTable[15], encodedTable[15]);
                String differenceMode = decode((short) 1906, encodedTable[15], (short) -encodedTable[193]);
                Object difference;
                try {
                    Object[] args = new Object[2];
                    args[1] = differenceMode;
                    args[0] = differenceQuery;
                    difference = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // A zero difference with confirmed true saves at once with ignore_unresolved true;
                // with confirmed false a question dialog gets DismissClickListener2 carrying
                // false.
                if (((Double) difference).equals(0.0)) {
                    if (confirmed) {
                        activity.save(confirmed);
                        return;
                    }
                    new MessageDialog(activity, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                            decode((short) 637, encodedTable[835], 1009),
                            decode((short) (keyMask & 0x16e), encodedTable[7], encodedTable[81]),
                            new DismissClickListener2(activity, confirmed), null);
                    return;
                }
            }
            // Reached when the existence query returns false or the difference is not 0.0.
            new MessageDialog(activity, decode((short) 586, (short) (keyMask & 0x2d), 1014),
                    decode((short) 1470, encodedTable[511], (short) (encodedTable[511] | 0x3cc)),
                    decode((short) 1621, encodedTable[31], encodedTable[745]), null, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Order: commitNumber, run the itemsKey statement, release with the header's 1629 value, then sync
     * or finish. An exception from the statement skips release and proceed.
     */
    final void commit() {
        try {
            BarcodeLookup.commitNumber(decode((short) 329, encodedTable[110], encodedTable[1087]), 10);
            String docNum = decode((short) 1620, encodedTable[336], encodedTable[54]) + itemsKey +
            		decode((short) 1936, encodedTable[15], encodedTable[15]);
            try {
                Object[] args = {docNum};
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // release reads whichever row headerTable's navigator currently points at.
            BarcodeLookup.release(DataTable.getRowValue(headerTable.navigator.currentRow(),
            		decode((short) 1629, encodedTable[115], (short) -encodedTable[425])).toString());
            proceed();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	/**
	 * Auto and Choice sync modes build a SyncDialog2 with DismissCallbackAdapter and
	 * ActionCallback; any other mode goes straight to finishOrPrompt.
	 */
	private void proceed() {
		if (PrintConfig.syncMode.equals(PrintConfig.AutoMode.Auto) || PrintConfig.syncMode.equals(PrintConfig.AutoMode.Choice)) {
            new SyncDialog2(this, PrintConfig.syncMode, new DismissCallbackAdapter(this), new ActionCallback(this));
		} else {
			finishOrPrompt();
		}
	}

    /**
     * Outside Select mode it builds a dialog with NewPaymentListener and DismissListener and
     * leaves the activity open; in Select mode it clears pendingAction and modified and finishes
     * at once.
     */
    final void finishOrPrompt() {
        if (!mode.equals(BaseFormActivity.RecordMode.Select)) {
            new MessageDialog(this, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
            		decode((short) 672, (short) -encodedTable[1076], 1009),
            		decode((short) (keyMask & 0x16e), encodedTable[7], encodedTable[81]),
            		new NewPaymentListener(this), new DismissListener(this));
            return;
        }
        pendingAction = null;
        modified = false;
        finish();
    }

    /**
     * Turns rows into job lines: 896 rows become single lines labelled by column 606, 1311 rows
     * get a groupKey from a query by column 549, and rows of other kinds are dropped. A 1311 row
     * with columns 810 and 263 both not above 0.0 joins a group for its groupKey; other kept rows
     * go out singly. Singles are started first, then one line per group.
     */
    @SuppressWarnings("unchecked")
    static void addGroupedLines(PaymentActivity activity, DokumentTask job, ArrayList rows) throws Throwable {
        List groups = new ArrayList<>();
        List singles = new ArrayList<>();
        for (DataRow row : (ArrayList<DataRow>) rows) {
            String label = "";
            String groupKey = "";
            if (!row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
                    .equals(decode((short) 896, encodedTable[56], encodedTable[1015]))) {
                if (row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
                        .equals(decode((short) 1311, encodedTable[115], encodedTable[1015]))) {
                    String groupQuery = decode((short) 1303, (short) (encodedTable[0] + 1), encodedTable[147])
                            + row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString()
                            + decode((short) 1130, (short) -encodedTable[1697], encodedTable[15]);
                    String groupMode = decode((short) 1906, encodedTable[15], encodedTable[514]);
                    Object group;
                    try {
                        Object[] args = new Object[2];
                        args[1] = groupMode;
                        args[0] = groupQuery;
                        group = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    groupKey = group.toString();
                }
            } else {
                label = row.get(decode((short) 606, encodedTable[8], encodedTable[1087])).toString();
            }
            // Example: a 1022 row sets neither string and is skipped, and so is a 1311 row whose
            // query returns an empty string or an 896 row with an empty label.
            if (label.isEmpty() && groupKey.isEmpty()) {
                continue;
            }
            // activity.new is needed because LineItem is an inner class bound to an activity
            // instance.
            LineItem item = activity.new LineItem();
            item.itemId = row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString();
            item.note = groupKey;
            item.label = label;
            item.value = row.get(decode((short) 1635, encodedTable[121], encodedTable[1087]));
            item.description = row.get(decode((short) 334, encodedTable[8], encodedTable[1087])) != null
                    ? row.get(decode((short) 334, encodedTable[8], encodedTable[1087])).toString() : "";
            item.amount = (Double) row.get(decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]));
            if (!row.get(decode((short) 1731, encodedTable[121], encodedTable[1087]))
                    .equals(decode((short) 896, encodedTable[56], encodedTable[1015]))
                    && !((Double) row.get(decode((short) 810, encodedTable[110], encodedTable[1087])) > 0.0)
                    && !((Double) row.get(decode((short) 263, encodedTable[316], encodedTable[1087])) > 0.0)) {
                // The first row of a groupKey becomes the group's item; later rows with the same
                // key only raise its count and amount, and their own item is dropped. The list
                // holds at most one item per key because items are added only when no match was
                // found.
                boolean isNewGroup = true;
                for (int index = 0; index < groups.size(); index++) {
                    if (((LineItem) groups.get(index)).note.equals(groupKey)) {
                        isNewGroup = false;
                        ((LineItem) groups.get(index)).count++;
                        ((LineItem) groups.get(index)).amount += (Double) row.get(decode((short) -encodedTable[241],
                                encodedTable[110], encodedTable[1087]));
                    }
                }
                if (isNewGroup) {
                    String totalQuery = decode((short) 1182, (short) (keyMask & 0x3c), encodedTable[147]) + groupKey
                            + decode((short) 1130, (short) -encodedTable[1697], encodedTable[15]);
                    String totalMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
                    Object total;
                    try {
                        Object[] args = new Object[2];
                        args[1] = totalMode;
                        args[0] = totalQuery;
                        total = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // totalCount comes from a query by groupKey and is compared with count when
                    // the group is started.
                    item.totalCount = Integer.valueOf(total.toString());
                    String cursorQuery = decode((short) 1530, (short) -encodedTable[437], encodedTable[147]) + groupKey
                            + decode((short) 1936, encodedTable[15], encodedTable[15]);
                    Cursor cursor;
                    try {
                        Object[] args = {cursorQuery};
                        cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // With an empty cursor the item is not added to groups, and the continue below
                    // keeps the row out of singles too.
                    if (cursor.moveToFirst()) {
                        String rateQuery = decode((short) encodedTable[846], encodedTable[86], encodedTable[147])
                                + cursor.getString(cursor.getColumnIndex(decode((short) 799, encodedTable[56], encodedTable[1087])))
                                + decode((short) 1936, encodedTable[15], encodedTable[15]);
                        String rateMode = decode((short) 1906, encodedTable[15], (short) -encodedTable[193]);
                        Object rateValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = rateMode;
                            args[0] = rateQuery;
                            rateValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        // weightedAmount = the cursor's 1190 value times the rate, rounded to
                        // PrintConfig.precision. Example: 200.0 × 1.25 = 250.0 before rounding.
                        double rate = Double.valueOf(rateValue.toString());
                        item.weightedAmount = SettingsLoader.round(cursor.getDouble(cursor.getColumnIndex(
                                decode((short) 1190, encodedTable[115], encodedTable[1087]))) * rate, PrintConfig.precision);
                        groups.add(item);
                    }
                    // Closed on both paths after moveToFirst.
                    cursor.close();
                }
                continue;
            }
            singles.add(item);
        }
        // For each single line a zero BarcodeLookup count for its id is raised to 1 before
        // job.start, which receives description, amount, label and value.
        for (LineItem item : (List<LineItem>) singles) {
            if (BarcodeLookup.getCount(item.itemId, true) == 0) {
                BarcodeLookup.setCount(item.itemId, true, 1);
            }
            job.start(item.itemId, true, true, false, item.description, false, "", item.amount, item.label, item.value);
        }
        // A group uses weightedAmount only when count equals totalCount, otherwise the summed
        // amount. Example: totalCount 3 with three rows of 50.0 present uses weightedAmount; with
        // two present it uses 100.0.
        for (LineItem item : (List<LineItem>) groups) {
            if (BarcodeLookup.getCount(item.itemId, true) == 0) {
                BarcodeLookup.setCount(item.itemId, true, 1);
            }
            job.start(item.itemId, true, true, false, item.description, false, "",
                    item.count == item.totalCount ? item.weightedAmount : item.amount, null, null);
        }
    }

    /**
     * Starts one job line per row, marked when the search query by column 549 returns a count
     * above 0; the BarcodeLookup count for that id and mark is raised from 0 to 1 first, and the
     * amount is column -encodedTable[241] with the description or an empty string.
     */
    @SuppressWarnings("unchecked")
    static void addLines(DokumentTask job, ArrayList rows) throws Throwable {
        for (DataRow row : (ArrayList<DataRow>) rows) {
            String searchQuery = decode((short) 1906, (short) -encodedTable[32], encodedTable[147])
                    + row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString()
                    + decode((short) 1936, encodedTable[15], encodedTable[15]);
            String searchMode = decode((short) 1906, encodedTable[15], encodedTable[838]);
            Object found;
            try {
                Object[] args = new Object[2];
                args[1] = searchMode;
                args[0] = searchQuery;
                found = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            boolean marked;
            if (Integer.valueOf(found.toString()).intValue() > 0) {
                marked = true;
            } else {
                marked = false;
            }
            if (BarcodeLookup.getCount(row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString(), marked) == 0) {
                BarcodeLookup.setCount(row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString(), marked, 1);
            }
            job.start(row.get(decode((short) 549, encodedTable[115], encodedTable[1087])).toString(), marked, true, false,
                    row.get(decode((short) 334, encodedTable[8], encodedTable[1087])) != null
                    ? row.get(decode((short) 334, encodedTable[8], encodedTable[1087])).toString() : "", false, "",
                    ((Double) row.get(decode((short) -encodedTable[241], encodedTable[110], encodedTable[1087]))).doubleValue(),
                    null, null);
        }
    }

    /**
     * A single job line keyed by itemsKey, unmarked, with no description and -1.0 in the amount
     * position.
     */
    static void addTitleLine(PaymentActivity activity, DokumentTask job) {
        job.start(activity.itemsKey, false, true, false, null, false, "", -1.0, null, null);
    }

    /**
     * Builds a DokumentTask with DatabaseCheckListener, ReprintDialogAction and RefreshListener3,
     * passing true and 0 as its last two arguments.
     */
    static void printDocument(PaymentActivity activity) {
        new DokumentTask(activity, new DatabaseCheckListener(activity), new ReprintDialogAction(activity),
                new RefreshListener3(activity), true, (byte) 0);
    }

    /**
     * Same constructor as printDocument, but with DataLoadCallback, null in the second callback
     * position and ReflectiveActionHandler.
     */
    static void printSummary(PaymentActivity activity) {
        new DokumentTask(activity, new DataLoadCallback(activity), null, new ReflectiveActionHandler(activity), true, (byte) 0);
    }

    // The names the buttons' and print task's listeners use: the print button prints the
    // document (printPayment), the marks screen opens after the light check (canProceed) and its
    // sum spreads the payment again (recalculate); the print job's lines are addLines,
    // addTitleLine and addGroupedLines.
    static void printPayment(PaymentActivity activity) {
        printDocument(activity);
    }

    final boolean canProceed() {
        return checkLines(this);
    }

    final void recalculate() {
        allocatePayment();
    }

    static void processRecords(DokumentTask job, ArrayList rows) throws Throwable {
        addLines(job, rows);
    }

    static void saveAndFinish(PaymentActivity activity, DokumentTask job) {
        addTitleLine(activity, job);
    }

    static void saveRecords(PaymentActivity activity, DokumentTask job, ArrayList rows) throws Throwable {
        addGroupedLines(activity, job, rows);
    }

    private boolean hasUnresolvedItemsHelper() throws Throwable {
        return hasUnresolvedItems();
    }

    /** The payment's totals: what stays unpaid of the marked debts (doksumcenzad less doksumcen). */
    @Override
    public void refreshTotals() {
        // Returns without change when no header row is current or the table has no
        // doksumcenostatuk field. Rounding is to 2 places, not PrintConfig.precision; e.g. 250.0
        // minus 100.0 stores 150.0.
        DataRow header = headerTable.navigator.current();
        if (header == null || !headerTable.fields.containsKey("doksumcenostatuk")) {
            return;
        }
        double debt = (Double) DataTable.getRowValue(header, "doksumcenzad");
        double paid = (Double) DataTable.getRowValue(header, "doksumcen");
        headerTable.setValue(header, "doksumcenostatuk", Double.valueOf(SettingsLoader.round(debt - paid, 2)), false);
    }

    // Another name of refreshTotals (after the debts are read again for a new partner).
    final void refreshGrid() {
        refreshTotals();
    }

    /** The unresolved-items dialog's retry: the save runs its checks again. */
    final void retry() {
        save(false);
    }

    /** The confirm button: saves through the checks of trySave. */
    final void confirm() {
        trySave(this, false);
    }

    /** The confirm button once the document is done (Back.EXIT): closes, asking first when prompt is set. */
    final void finishForm(boolean prompt) {
        // With prompt set the choice goes to finishOrPrompt; without it savedFocus and focusNext
        // are cleared and the activity finishes directly.
        if (prompt) {
            finishOrPrompt();
            return;
        }
        savedFocus = null;
        focusNext = false;
        finish();
    }

    /** The reset button: reads the document again (true) or only shows it again (false). */
    final void refresh(boolean reload) {
        // rethrow lets refreshData and refreshControls, which declare Throwable, be called from a
        // method with no throws clause.
        try {
            if (reload) {
                refreshData();
            } else {
                refreshControls();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds the exit question, with DokShapkaWorkClick as its click handler, only while isLocked
     * is false.
     */
    static void confirmExit(PaymentActivity activity) {
        // With the document locked, nothing is shown and nothing else happens here.
        if (!activity.isLocked) {
            new MessageDialog(activity, decode((short) 904, encodedTable[115], (short) (encodedTable[115] | 0x3e3)),
                    decode((short) 438, encodedTable[491], (short) (encodedTable[491] | 0x3d1)),
                    decode((short) (keyMask & 0x16e), encodedTable[7], encodedTable[81]),
                    new DokShapkaWorkClick(activity, activity), null);
        }
    }

    // Собирает строку по разностям из таблицы, начиная со смещения 1940 - offset
    private static String decode(short offset, int length, int seed) {
        int index = 1940 - offset;
        int position = 0;
        int current = seed + 39;
        int size = length + 1;
        short[] table = encodedTable;
        // A length below 0 leaves too small an array: -1 throws on the first write, lower values
        // on allocation.
        char[] chars = new char[size];
        int last = size - 1;
        while (true) {
            chars[position] = (char) current;
            if (position == last) {
                return new String(chars).intern();
            }
            position++;
            current = table[index] + current - 7;
            index++;
        }
    }

    // Пробрасывает проверяемое исключение без объявления в throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	/**
	 * Background part of a stock-checked save: doInBackground makes reflective calls with the
	 * header value save passed, and onPostExecute restores the view, hides statusLabel, clears
	 * isProcessing and either re-enters trySave with confirmed true (result 0) or builds a message
	 * for result 1, 2 or 3.
	 */
	public abstract class SaveTask extends AsyncTask
    {
        /**
         * SaveTask's own difference table; calls inside SaveTask reach its nested decode, which
         * hides the activity's and reads only this table.
         */
        private static final short[] decodeTable = {78, -40, -87, -3, 30, 10, -14, -3, 7, 19, -19, -9, -1046, 1052, -14, -1041,
                55, -20, 5, -6, 1, 2, -14, -1041, 1042, 12, -12, 18, -15, -11, -1041, 1054, 0, -9, -1049, 1046, -8, 15,
                -12, 0, -3, -5, 12, -9, 12, -5, -1054, -5, 41, -5, 8, -8, -8, 7, 4, -11, 9, -14, -1046, 1052, -9, -1046,
                1056, -18, -1041, 1047, -2, 10, -14, -3, 7, -7, 7, -6, -1048, 28, 10, -5, 7, -9, 0, -4, 16, -11, -42, 4,
                -6, 28, 10, -5, -8, 10, -5, -6, -6, 9, -3, 16, -11, -2, -14, 9, -38, 6, -8, 13, -16, 16, 1, -22, 3, -39,
                -23, -8, 64, 12, -11, -69, 77, 0, 4, -85, 67, 10, -5, -3, 9, -19, 12, 6, -10, -4, 8, -18, 12, 29, 23,
                -20, 12, -5, -1055, 1058, -3, 0, -3, -3, -6, 7, 0, -17, 11, -1055, 1052, -9, -1046, 1044, -1046, 1055,
                -12, -3, 4, 8, 0, -3, -9, 7, -17, 12, 0, -1054, 49, -20, -13, -1041, 1041, 13, 9, -20, 2, -11, -1041,
                1056, 8, -10, -1058, 1056, 8, -11, -15, 23, -11, -17, -1040};
		/**
		 * Combined with literal masks to form decode arguments, e.g. decodeKey | 0x388 in
		 * doInBackground.
		 */
		private static int decodeKey = 51;
        /**
         * The enclosing activity, set in the constructor; the task reads and writes its controls
         * and isProcessing through it.
         */
        PaymentActivity owner;

        @Override
    	protected Object doInBackground(Object... uriStrings) {
            try {
                // The cast relies on save passing a String[] to execute; the task's only parameter
                // is params[0].
                String[] params = (String[]) uriStrings;
                StringArrayForwarder2 forwarder = new StringArrayForwarder2(this);
                boolean started;
                try {
                    Object[] args = new Object[2];
                    args[1] = forwarder;
                    args[0] = true;
                    // The first reflective call gets true and a StringArrayForwarder2 built on
                    // this task, and its Boolean decides whether the rest runs; false yields
                    // result 3 without further calls.
                    started = (Boolean) ReflectionLoader.forName("prn.\uff89")
                            .getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                int res;
                if (started)
                {
                    short seed = (short) (decodeKey | 0x388);
                    // The text is a decoded prefix, params[0] and a decoded suffix.
                    String text = decode((short) 98, seed, (byte) (seed & 0x5d)) + params[0] +
                    		decode((short) 108, 1014, (byte) decodeTable[105]);
                    PaymentActivity context = (PaymentActivity) owner.confirmButton.getContext();
                    String exchangeMode = decode((short) 70, 1014, (byte) decodeTable[8]);
                    try {
                        Object[] args = new Object[6];
                        args[5] = true;
                        args[4] = "";
                        args[3] = "";
                        args[2] = exchangeMode;
                        args[1] = text;
                        args[0] = context;
                        // The six-argument call returns the Integer result that onPostExecute
                        // switches on; its first argument is the activity taken from
                        // confirmButton's context.
                        res = (Integer) ReflectionLoader.forName("prn.z")
                                .getMethod("\u02ca", Object.class, String.class, String.class, String.class,
                                String.class, boolean.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    try {
                        // This closing no-argument call runs only after the six-argument call
                        // returned normally.
                        ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", null).invoke(null, null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                } else {
                    res = 3;
                }
                return res;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
		}

		@Override
		protected void onPostExecute(Object res)
        {
            try {
                Integer result = (Integer) res;
                // AsyncTask runs onPostExecute on the UI thread, so views can be changed here.
                View content = owner.findViewById(android.R.id.content);
                try {
                    Object[] args = new Object[3];
                    args[2] = true;
                    args[1] = false;
                    args[0] = content;
                    ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                owner.statusLabel.setText("");
                owner.statusLabel.setVisibility(View.GONE);
                // Cleared for every result, before the result is examined.
                owner.isProcessing = false;
                if (result.intValue() == 0)
                {
                    // Result 0 re-enters trySave with confirmed true, skipping validation and
                    // reaching save with ignore_unresolved true.
                    PaymentActivity.trySave(owner, true);
                    return;
                }
                // Results 1, 2 and 3 each build a MessageDialog with its own first text and the
                // same second text and button; any other value shows nothing.
                if (result.intValue() == 1) {
                    new MessageDialog(owner.confirmButton.getContext(), decode((short) 130, (short) decodeTable[150], (byte) decodeTable[32]),
                    		decode((short) 43, (short) decodeTable[56], (byte) decodeTable[50]), decode((short) -decodeTable[84], 974, (byte) (decodeKey & 0xee)),
                    		null, null);
                    return;
                }
                if (result.intValue() == 2) {
                    new MessageDialog(owner.confirmButton.getContext(), decode((short) decodeTable[150], (short) decodeTable[150], (byte) decodeTable[54]),
                    		decode((short) 43, (short) decodeTable[56], (byte) decodeTable[50]), decode((short) -decodeTable[84], 974, (byte) (decodeKey & 0xee)),
                    		null, null);
                    return;
                }
                if (result.intValue() == 3) {
                	new MessageDialog(owner.confirmButton.getContext(), decode((short) 165, (short) decodeTable[32], (byte) decodeTable[25]),
                			decode((short) 43, (short) decodeTable[56], (byte) decodeTable[50]), decode((short) -decodeTable[84], 974, (byte) (decodeKey & 0xee)),
                			null, null);
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
		protected void onProgressUpdate(Object... values) {
        	// Progress arrives as the String[] given to publish; a non-null first entry sets the
        	// label to a decoded prefix plus that entry, a null one clears it, and an empty array
        	// leaves the label unchanged.
        	String[] progress = (String[]) values;
            if (progress.length > 0)
            {
				if (progress[0] != null) {
					owner.statusLabel.setText(decode((short) -decodeTable[20], (short) decodeTable[18], (byte) decodeTable[136]) + progress[0]);
					return;
				}
				owner.statusLabel.setText("");
			}
		}

        public SaveTask()
        {
        	// owner captures the enclosing instance, so a SaveTask can only be created on an
        	// existing PaymentActivity.
        	owner = PaymentActivity.this;
        }

        /**
         * Публикует сообщение о ходе выполнения
         * @param message Сообщение для вывода
         */
        public final void publish(String... message) {
			publishProgress((String[]) message);
		}

        /**
         * First char code is 1053 - seed; each later code is the previous plus table[index] + 1,
         * with index starting at offset + 5 because it is advanced before each read. The string
         * has 36 - length chars. E.g. seed 1000 with entries 2 and 3 gives codes 53, 56 and 60.
         */
        private static String decode(short offset, int seed, short length) {
            int index = offset + 4;
            short[] table = decodeTable;
            int size = 36 - length;
            int current = 1053 - seed;
            int position = 0;
            char[] chars = new char[size];
            int last = size - 1;
            while (true) {
                chars[position] = (char) current;
                if (position++ == last) {
                    return new String(chars).intern();
                }
                index++;
                current = table[index] + current + 1;
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * One line collected by addGroupedLines: either a single row or a group's first row, whose
     * count and amount grow as later rows with the same note join.
     */
    final class LineItem
    {
        private LineItem() {
        	super();
        	owner = PaymentActivity.this;
        }

        private PaymentActivity owner;
        public String itemId;
        public Object value;
        public String label;
        public String description;
        public String note;
        public int count;
        public int totalCount;
        public double amount;
        public double weightedAmount;

        {
        	   // Instance initializer, run before the constructor body: note starts as an empty
        	   // string so note.equals never meets null, count starts at 1 because the item
        	   // already stands for its own row, and totalCount at 1 until a group query replaces
        	   // it.
        	   itemId = null;
               value = null;
               label = null;
               description = null;
               note = "";
               count = 1;
               totalCount = 1;
               amount = 0.0;
               weightedAmount = 0.0;
        }
    }

}
