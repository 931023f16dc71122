/*
 * Shows a grid of rows for one form definition and copies the chosen rows back into the host
 * form's row values. onCreate finds the host BaseFormActivity up the parentForm chain and reads
 * its inputs from the launching Intent. It defines a FormDataset DataTable and adds columns
 * returned by a reflectively run query over the form code. It then rewrites the table's select
 * SQL, requeries it and loads the grid, closing at once when exactly one row comes back.
 * fillRowValues is shared with BackClickListener and writes into host.rowHolder at rowIndex, so
 * host and rowIndex must be set before either runs.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLGrid;

public class FormActivity2 extends FormActivity3 {
    public GLExtendedTextBox valueBox;
    private GLGrid grid;
    String mode;
    /**
     * Row of host.rowHolder.rowValues that fillRowValues writes first; it comes from the Intent,
     * is -1 when the extra is absent, and moves forward when several rows are selected.
     */
    int rowIndex;
    /**
     * Looked up in PrintConfig.itemCache by an Intent extra; its code is spliced into table names
     * and queries, and its sklFields list the columns copied per row.
     */
    AnalysisLoader formDef = null;
    /**
     * First BaseFormActivity ancestor found in onCreate; it supplies activityId for the key field
     * and filters, and rowHolder for the copied results.
     */
    BaseFormActivity host;
    /**
     * Holds the view with id cancelButton, wired to CancelClickListener3, and becomes activeButton
     * once the grid is loaded.
     */
    public GLButton submitButton;
    private GLButton backButton;
    private GLButton optionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_form2);

        // Climbs parentForm links until a BaseFormActivity is reached; the loop only ends if such
        // an ancestor exists, and host must be set before defineField reads host.activityId.
        FormActivity3 parentForm = this.parentForm;
        while (!(parentForm instanceof BaseFormActivity)) {
            parentForm = parentForm.parentForm;
        }
        this.host = (BaseFormActivity)parentForm;

        this.grid = findViewById(R.id.grid);
        this.valueBox = findViewById(R.id.valueBox);

        this.backButton = findViewById(R.id.backButton);
        // Back commits the current choice through fillRowValues and returns to parentForm.
        this.backButton.setGLClick(new BackClickListener(this));

        this.submitButton = findViewById(R.id.cancelButton);
        this.submitButton.setGLClick(new CancelClickListener3(this));

        this.optionButton = findViewById(R.id.optionButton);
        this.optionButton.setGLClick(new OpenActivityClickListener2(this));

        // The value set here is read back as valueBox.value and quoted into the filter, the joined
        // SQL and the requery below.
        this.valueBox.setValue(this.getIntent().getStringExtra(
                decode((byte) encodedTable[15], (short) ((byte) encodedTable[15] | 0x3b4), (short) 236)));
        this.mode = this.getIntent().getStringExtra(
                decode((byte) encodedTable[107], (short) ((byte) encodedTable[107] | 0x3a2), (short) 352));

        // The extra must name an entry in PrintConfig.itemCache, because formDef.code is read
        // without a check a few lines down.
        this.formDef = PrintConfig.itemCache.get(this.getIntent().getStringExtra(
                decode((byte) encodedTable[15], (short) ((byte) encodedTable[15] | 0x3b4), (short) 387)));

        // -1 when the extra is absent; fillRowValues uses the value unchanged as an index into
        // rowValues.
        this.rowIndex = this.getIntent().getIntExtra(
                decode((byte) encodedTable[126], (short) ((byte) encodedTable[126] | 0x3a9),
                        (short) ((short) ((byte) encodedTable[126] | 0x3a9) & 0xee)), -1);

        // The option button shows only when the extra exists and is true; in every other case GONE
        // also removes it from the layout.
        if (this.getIntent().hasExtra(decode((byte) encodedTable[27], (short) 989, (short) 228))
                && this.getIntent().getBooleanExtra(decode((byte) encodedTable[27], (short) 989, (short) 228), false)) {
            this.optionButton.setVisibility(View.VISIBLE);
        } else {
            this.optionButton.setVisibility(View.GONE);
        }
        this.orientationListener = new OrientationListener4(this);

        String field;
        String fieldKind;
        DataTable.FieldDef[] defs;

        // selectTable is a decoded prefix plus formDef.code, and the grid later loads by that
        // name; tableName and keyName share one decoded string.
        DataTable skTable = new DataTable();
        skTable.selectTable = decode((byte) encodedTable[18], (short) ((byte) encodedTable[18] | 0x3b9),
                encodedTable[18]) + this.formDef.code;
        skTable.datasetKind = DataTable.DatasetKind.FormDataset;
        skTable.tableName = skTable.keyName = decode((byte) -encodedTable[148], (short) 956, (short) 463);

        field = decode((byte) encodedTable[73], (short) 954, (short) 249);
        // Key field: numeric, fourth argument true, with host.activityId in the eighth slot; its
        // name is the same key that fillRowValues copies first for every row.
        skTable.defineField(
                field,
                decode((byte) encodedTable[107], encodedTable[18], (short) (encodedTable[18] | 0x188)),
                decode((byte) 25, encodedTable[18], (short) (encodedTable[18] | 0xd9)),
                true,
                DataTable.FieldType.Numeric,
                -1,
                decode((byte) encodedTable[23], (short) ((byte) encodedTable[23] | 0x3ec), (short) 465),
                this.host.activityId,
                null,
                DataTable.FieldKind.Data,
                null,
                null,
                null, null,
                null,
                null,
                null,
                null,
                null
        );

        // First LookUp field, a string of length 3; its name reappears in two argument slots of
        // the next definition, which ties the two LookUp fields together.
        skTable.defineField(
                decode((byte) encodedTable[27], (short) 956, (short) 134),
                decode((byte) encodedTable[23], encodedTable[18], (short) (encodedTable[18] | 0xea)),
                decode((byte) encodedTable[118], encodedTable[154], (short) (encodedTable[154] | 0x79)),
                false,
                DataTable.FieldType.String,
                3,
                null,
                null,
                null,
                DataTable.FieldKind.LookUp,
                decode((byte) encodedTable[44], (short) 956, (short) 607),
                decode((byte) encodedTable[15], (short) ((byte) encodedTable[15] | 0x3b4), (short) 236),
                decode((byte) encodedTable[15], (short) ((byte) encodedTable[15] | 0x3b4), (short) 236),
                decode((byte) encodedTable[27], (short) 956, (short) 134),
                null,
                null,
                null,
                null,
                null
        );

        // Second LookUp field, a string of length 100, with the fourth argument true and its own
        // name repeated in the fourteenth slot.
        skTable.defineField(decode((byte) encodedTable[27], (short) 956, (short) 141),
                decode((byte) encodedTable[18], encodedTable[23], (short) (encodedTable[23] | 0x134)),
                decode((byte) encodedTable[118], encodedTable[154], (short) (encodedTable[154] | 0x69)),
                true,
                DataTable.FieldType.String,
                100,
                null,
                null,
                null,
                DataTable.FieldKind.LookUp,
                decode((byte) encodedTable[76], (short) 956, encodedTable[154]),
                decode((byte) encodedTable[27], (short) 956, (short) 134),
                decode((byte) encodedTable[27], (short) 956, (short) 134),
                decode((byte) encodedTable[27], (short) 956, (short) 141),
                null,
                null,
                null,
                null,
                null);

        // skSql wraps formDef.code between two decoded fragments; each row it returns adds field
        // definitions to skTable in the loop below.
        String skSql = decode((byte) (encodedTable[56] + 1), (short) 939, encodedTable[149]) +
            this.formDef.code +
            decode((byte) encodedTable[80], (short) (offsetBase | 0x344),
                    (short) ((short) (offsetBase | 0x344) & 0x55f));

        Cursor formCursor = null;
        try {
            // The query runs through a static method that ReflectionLoader finds by name and that
            // takes one String; whatever it returns must be a Cursor.
            Object[] args = new Object[1];
            args[0] = skSql;
            formCursor = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
        } catch (Throwable t) {
            // Method.invoke wraps errors from the called method in InvocationTargetException, so
            // its cause is rethrown unchanged, and sneakyThrow lets a checked cause leave onCreate
            // undeclared.
            throw sneakyThrow(t.getCause());
        }
        // skColumns and skValues grow in step: one name and one value expression per Data field,
        // each joined after the first by its own separator.
        String skColumns = "";
        String skValues = "";
        while (formCursor.moveToNext()) {
            // Each query row gives a column name, a source and a caption, passed together to
            // buildFieldsFor.
            String dataCol = formCursor.getString(formCursor.getColumnIndex(
                    decode((byte) encodedTable[28], (short) ((byte) encodedTable[28] | 0x3a1), (short) 379)));
            String source = formCursor.getString(formCursor.getColumnIndex(
                    decode((byte) encodedTable[73], (short) 940, (short) 747)));
            String caption = formCursor.getString(formCursor.getColumnIndex(
                    decode((byte) encodedTable[44], (short) (offsetBase | 0x308), (short) 599)));

            // mode picks one of two fieldKind strings; every mode other than the one tested here
            // gets the second.
            if (this.mode.equals(decode((byte) encodedTable[107], (short) 1006, (short) 440))) {
                fieldKind = decode((byte) encodedTable[44], (short) ((byte) encodedTable[44] | 0x3a8),
                        (short) ((short) ((byte) encodedTable[44] | 0x3a8) >>> 1));
            } else {
                fieldKind = decode((byte) encodedTable[44], (short) ((byte) encodedTable[44] | 0x3a8), (short) 127);
            }

            // buildFieldsFor may throw a checked exception, which is wrapped so onCreate need not
            // declare it; it returns definitions of several kinds.
            try {
                defs = skTable.buildFieldsFor(dataCol, source, caption,
                    fieldKind,
                    true, false);
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }

            for (DataTable.FieldDef def: defs) {
                // Only Data fields become columns; LookUp and every other kind are skipped.
                if (!def.kind.equals(DataTable.FieldKind.Data)) {
                    continue;
                }
                // The separators go before every name except the first, so fields A and B give A,
                // separator, B.
                if (!skColumns.isEmpty()) {
                    skColumns += decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f2),
                            (short) 753);
                    skValues += decode((byte) encodedTable[18], (short) ((byte) encodedTable[18] | 0x3fa),
                            (short) 727);
                }
               skColumns += def.fieldName;
               // The value expression names the field four times and the table three times, built
               // from the same decoded pieces for every field.
               skValues += decode((byte) encodedTable[163], (short) 1014, (short) 318) + skTable.tableName +
                       decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f0), (short) 753) +
                       def.fieldName +
                       decode((byte) encodedTable[8], (short) ((byte) encodedTable[8] | 0x3f0),
                               (short) ((short) ((byte) encodedTable[8] | 0x3f0) & 0xb8)) +
                       def.fieldName + decode((byte) encodedTable[132], (short) 1022, (short) 369) + skTable.tableName +
                       decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f0), (short) 753) +
                       def.fieldName +
                       decode((byte) encodedTable[126], (short) ((byte) encodedTable[126] | 0x3ec), (short) 267) +
                       def.fieldName +
                       decode((byte) encodedTable[298], (short) ((byte) encodedTable[298] | 0x3f2), (short) 535) +
                       skTable.tableName +
                       decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f0), (short) 753) +
                       def.fieldName + decode((byte) encodedTable[23], (short) 993, (short) 601) + def.fieldName +
                       decode((byte) encodedTable[163], (short) ((byte) encodedTable[163] | 0x3f4), (short) 268);
            }
        }
        // Closed once every row has been read and the column lists are complete.
        formCursor.close();

        // dataTables may be null on first use; adding skTable registers it with the activity's
        // table list.
        if (dataTables == null) {
            dataTables = new ArrayList<>();
        }
        dataTables.add(skTable);

        // valueBox.value goes through sqlText, so any single quote in it is doubled before it sits
        // between the decoded fragments; the filter also pins host.activityId.
        skTable.buildFilter(decode((byte) -encodedTable[636], (short) 956, (short) 431) + sqlText(this.valueBox.value) +
            decode((byte) encodedTable[73], (short) (offsetBase | 0x344), (short) 152) + skTable.tableName +
            decode((byte) (encodedTable[533] - 1), (short) 1008, (short) 591) + this.host.activityId +
            decode((byte) encodedTable[23], (short) 1013, (short) 593));

        // sql puts skColumns twice around the quoted value and ends with skValues; it is spliced
        // into selectSql two steps below.
        String sql = decode((byte) encodedTable[178], (short) ((byte) encodedTable[178] | 0x3ca), (short) 523) +
            skColumns +
            decode((byte) encodedTable[359], (short) ((byte) encodedTable[359] | 0x3d8),
                    (short) ((short) ((byte) encodedTable[359] | 0x3d8) & 0x533)) +
            sqlText(this.valueBox.value) +
            decode((byte) 116, (short) 1015, (short) 723) + skColumns +
            decode((byte) encodedTable[27], (short) 1013, (short) 317) + skValues +
            decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f5),
                    (short) ((short) ((byte) encodedTable[154] | 0x3f5) & 0xefb));

        // replaceFirst reads tableName plus the decoded suffix as a regular expression and changes
        // only the first match, putting host.activityId into that spot.
        skTable.selectSql = skTable.selectSql.replaceFirst(
            skTable.tableName + decode((byte) encodedTable[298], (short) 1008, (short) 196),
            decode((byte) encodedTable[76], (short) 940, (short) 732) + skTable.tableName +
                    decode((byte) (encodedTable[533] - 1), (short) 1008, (short) 591) + this.host.activityId +
                    decode((byte) encodedTable[118], (short) ((byte) encodedTable[118] | 0x3e5), (short) 551));

        // replace is literal and changes every occurrence of the decoded prefix plus tableName,
        // appending sql after each.
        skTable.selectSql = skTable.selectSql.replace(
            decode((byte) encodedTable[18], (short) 952, (short) 736) + skTable.tableName,
            decode((byte) encodedTable[18], (short) 952, (short) 736) + skTable.tableName + sql);
        // filterTemplate receives the rewritten query, not the select SQL as it was defined
        // earlier.
        skTable.filterTemplate = skTable.selectSql;
        // The requery fragment again carries the quoted valueBox value.
        skTable.requery(decode((byte) encodedTable[28], (short) 956, (short) 328) + sqlText(this.valueBox.value) +
            decode((byte) encodedTable[154], (short) ((byte) encodedTable[154] | 0x3f7),
                    (short) ((short) ((byte) encodedTable[154] | 0x3f7) & 0xef9)));

        // The grid loads by selectTable, the name set on skTable near the start of onCreate.
        this.grid.tableName = skTable.selectTable;
        this.grid.loadTable();
        // With exactly one row there is nothing to choose, so it is copied and the form closes the
        // same way BackClickListener does; the rest of onCreate still runs afterwards.
        if (this.grid.table.rows.size() == 1) {
            this.fillRowValues();
            FormActivity3 par = this.parentForm;
            this.savedFocus = null;
            this.focusNext = false;
            this.finish();
            this.host.rowHolder.showActivity(par);
        }
        this.activeButton = this.submitButton;
        // An empty result disables the option button, whatever visibility the Intent set.
        if (this.grid.table.rows.size() == 0) {
            this.optionButton.setEnabled(false);
        }
    }

    /**
     * Copies the key field, every sklFields column and a true flag from the grid into
     * host.rowHolder.rowValues. With a selection each selected row gets its own entry: the first
     * is written at rowIndex, and each later one calls insertRow(rowIndex), advances rowIndex and
     * writes there. Starting at 4 with three selected rows, writes go to 4, 5 and 6, and rowIndex
     * ends at 6. Without a selection the grid cursor's current row fills rowIndex.
     * rowValues.get(rowIndex) must already exist.
     */
    final void fillRowValues() {
        // A null selectedRows counts as empty and falls through to the current-row branch.
        if ((this.grid.selectedRows != null ? this.grid.selectedRows.size() : 0) > 0) {
            List<DataRow> dataRows = this.grid.selectedRows;
            for (int i=0; i < dataRows.size(); i++) {
                if (i > 0) {
                    this.host.rowHolder.insertRow(rowIndex);
                    this.rowIndex++;
                }
                // The key column uses the same decoded name as the first field defined on skTable
                // in onCreate.
                this.host.rowHolder.rowValues.get(rowIndex).put(
                    decode((byte) encodedTable[73], (short) 954, (short) 249),
                    DataTable.getRowValue(dataRows.get(i), decode((byte) encodedTable[73], (short) 954, (short) 249)));

                for (Map.Entry<String, AnalysisLoader.Field> kv : this.formDef.sklFields.entrySet()) {
                    this.host.rowHolder.rowValues.get(rowIndex).put(
                        kv.getValue().name,
                        DataTable.getRowValue(dataRows.get(i), kv.getValue().name));
                }

                // The flag is written after the copied values for every filled row.
                this.host.rowHolder.rowValues.get(rowIndex).put(
                        decode((byte) encodedTable[44], (short) 957, (short) 753),
                        true
                );
            }
        } else {
            // No selection: take the values from the table's current row
            this.host.rowHolder.rowValues.get(rowIndex).put(
                decode((byte) encodedTable[73], (short) 954, (short) 249),
                DataTable.getRowValue(this.grid.table.rowCursor.currentRow(),
                        decode((byte) encodedTable[73], (short) 954, (short) 249))
            );

            for (Map.Entry<String, AnalysisLoader.Field> kv : this.formDef.sklFields.entrySet()) {
                this.host.rowHolder.rowValues.get(rowIndex).put(
                    kv.getValue().name,
                    DataTable.getRowValue(this.grid.table.rowCursor.currentRow(), kv.getValue().name));
            }

            this.host.rowHolder.rowValues.get(rowIndex).put(
                decode((byte) encodedTable[44], (short) 957, (short) 753),
                true
            );
        }
    }
    /**
     * Besides feeding decode, single entries are read at call sites as index, mask and length
     * arguments, so editing one entry can change several strings at once.
     */
    private static final short[] encodedTable = {30, 72, 43, 59, -13, 13, -11, -7, 14, -15, 13, -6, -3, 13, -12, 8, -1, -3, 4,
            -7, 8, -12, 3, 2, 77, 3, -6, 7, 10, 60, -65, -13, 10, 68, 7, -65, -13, 10, 68, -68, -11, 4, -8, -6, 6, 83,
            -73, -5, 78, -8, -75, 14, -7, 7, 2, -17, 84, -68, -11, 4, -8, -6, 6, 83, -70, -12, 3, 2, 77, -68, -11, 4,
            -8, 11, 7, -15, 5, 10, 65, -87, 15, 3, -13, 13, 69, -68, -11, 4, 2, -10, -4, 8, -3, 7, 75, -73, -5, 78, -8,
            -9, 5, -6, 6, -7, 7, -8, 11, 9, -65, -13, 10, 68, -67, -12, 14, -11, 7, -14, 16, -2, 61, -60, -11, 4, 2,
            -10, 18, -13, -7, 9, 3, -9, 17, -13, 66, -4, 7, -20, 13, 7, 9, -71, -11, 3, -6, 5, 80, -66, -23, 89, -7, 7,
            -5, -8, 0, 11, -36, 51, 2, -15, -4, 11, -6, 1, -21, 14, -54, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, 52, -54,
            -12, 14, -11, 7, -14, 16, -2, 61, -57, 51, -54, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, 53, -4, 7, -3, 9, -65,
            -18, 83, -68, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, -73, -10, 83, -78, -7, 9, 0, 76, -65, -13, 10, 68, -76,
            7, -1, -14, 84, -74, -5, 6, -5, 78, -8, -75, 14, -7, 7, 2, -17, 84, -83, -2, 8, 69, -60, -11, 4, 0, -4, 3,
            -3, -4, 5, 1, 8, 4, 56, 9, -65, -18, 83, -68, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, 53, 1, 4, -8, 8, -1, 13,
            0, -1, -7, 7, -14, 1, 12, -8, 6, -15, 21, -5, -11, 4, -8, 8, -1, -2, 13, -11, 13, -2, -13, 13, -11, 0, 0, 0,
            0, 0, 0, 0, 0, -1, -7, 7, -14, 1, 12, -8, 6, -15, 21, -5, -11, 4, -8, 8, -1, -2, 13, -11, 13, -2, -13, 13,
            -11, 62, -52, -7, 7, -5, -8, 0, 11, 5, -4, 38, 22, -36, 3, 3, -15, 18, -12, -1, 16, -12, -7, 7, 1, -13, 13,
            -11, 13, -4, -6, 6, 0, 11, 7, -15, 5, 10, 2, -4, -73, -10, 83, -78, -7, 9, 0, 67, 9, -79, -3, 82, -8, -70,
            -1, -5, 84, -6, 6, 20, -2, -13, 13, -11, 13, -4, 7, -79, -3, 14, -1, -13, 82, -66, -23, 89, -65, 51, -64,
            -1, 2, -7, 7, -5, -8, 0, 11, 5, -4, 38, 22, 0, 9, -65, 65, -79, 1, 78, -8, -51, 15, 6, 10, -70, -12, 3, 2,
            77, -68, -11, 4, -8, 8, -1, 3, -17, 10, 0, 17, -17, 15, -17, -2, 84, -87, 15, 3, -13, 13, 69, -66, -7, 7,
            -5, -8, 0, 11, 5, -4, 38, 22, 0, -73, -10, 83, -78, -7, 9, 0, 76, -65, -13, 10, 68, -78, -1, -5, 84, -65,
            51, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, -36, 10, -7, 7, -5, -8, 0, 11, 5, -4, -43, 0, -3, -8, 41, -23,
            -18, -36, 3, 3, -15, 18, -12, -1, 16, -12, 1054, -1042, 1042, -1054, -3, 4, -1, 12, -11, 13, 1040, -1052,
            -19, 15, 6, 10, -54, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, -73, -10, 83, -78, -7, 9, 0, 76, -65, -13, 10,
            68, -65, 51, -12, 3, 0, 7, 2, -17, 11, -6, 1, 7, -8, 0, 11, -5, -5, 10, -1, -19, 7, -65, -13, 10, 68, -82,
            3, -6, 7, 10, 60, -7, 7, -11, 8, 4, 2, -15, -7, 7, -11, 8, 4, 2, -4, 1, 4, 7, -11, 4, 12, -35, 4, -1, 12,
            -11, 13, 1040, -1052, -19, 15, 6, 10, 1040, -1050, -4, 10, -35, 4, -1, 12, -11, 13, 1040, -1052, -19, 15, 6,
            10, 1040, -1048, -4, 7, 14, -7, 7, 2, -17, 84, -65, 51, -69, -6, 6, 0, 11, 7, -15, 5, 10, 2, -4, 55, -53,
            51, -68, 13, -6, -3, 13, -12, 8, -1, -3, 4, -7, 8, 56, -53, 51, -53, 2, -15, -4, 11, -6, 1, 78, -70, -12, 3,
            2, 77, -66, -7, 7, 1, -13, 13, -11, 13, -20, 14, -15, -1, 5, 80, -65, 65, -87, 15, 3, -13, 13, 69, -65, 51,
            -52, -7, 7, 1, -13, 13, -11, 13, -4, 38, 22, -13, 13, -11, 13, -7, 7, -11, 8, 4};
    /**
     * Non-final static mixed into several decode arguments; changing it changes the strings those
     * calls produce.
     */
    private static int offsetBase = 179;

    // Rebuilds a string from the delta-encoded table
    private static String decode(byte index, short bitmask, short stringLength) {
        // The result has index + 1 chars. The first is 1054 - bitmask, and each next one subtracts
        // the table entry at the next position, starting at 757 - stringLength. So index 2 with
        // stringLength 700 uses entries 57 and 58 for the second and third chars. bitmask sets
        // only the first char, stringLength only where the deltas start. The result is interned,
        // so equal strings share one instance.
        int startIndex = -1;
        int offsetEnd = 756 - stringLength;
        int stringIndex = index + 1;
        int firstCodepoint = 1054 - bitmask;
        short[] localArray = encodedTable;
        char[] decodedChars = new char[stringIndex];
        int endIndex = stringIndex - 1;
        int currentCodepoint = firstCodepoint;

        while (true) {
            startIndex = startIndex + 1;
            offsetEnd = offsetEnd + 1;
            decodedChars[startIndex] = (char)currentCodepoint;

            if (startIndex == endIndex) {
                return new String(decodedChars).intern();
            }

            currentCodepoint = currentCodepoint - localArray[offsetEnd];
        }
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String sqlText(Object value) {
        // String.valueOf turns null into the text null; it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the checked throwable passes the
        // compiler. The method never returns; its return type only lets callers write throw
        // sneakyThrow(...). A null argument makes the throw raise NullPointerException.
        throw (T) thrown;
    }

}
