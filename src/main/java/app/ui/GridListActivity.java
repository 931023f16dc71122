/*
 * Shows a grid whose table name and record id come from the launching intent, with a cancel button
 * and a CSV export button. onCreate reads the intent extras through keys built by decodeString,
 * loads the grid, and hides export when the navigator has no rows. The export listener later reads
 * grid, exportButton and recordId.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.R;

public class GridListActivity extends FormActivity3 {
    /**
     * The byte table and key that decodeString and onCreate read.
     */
    private static final byte[] encodedBytes = {125, -3, -57, -84, -36, 11, 32, -29, -19, 19, 14, -18, -15, -29, -2, 36, -19, -12, 8};
    private static int decodeKey = 165;
    String recordId;
    GLButton exportButton;
    /** HelpSavedListener's name of exportButton. */
    GLButton context;
    GLGrid grid;
    private GLButton cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.grid_list);
        // Stays empty when the intent carries no record id, and the export file is then named just
        // .csv.
        this.recordId = "";
        if(this.getIntent().hasExtra(GridListActivity.decodeString(0, ((short)0), ((short)1)).intern())) {
            this.recordId = this.getIntent().getStringExtra(GridListActivity.decodeString(0, ((short)0), ((short)1)).intern());
        }
        this.cancelButton = this.findViewById(R.id.gridListCancelButton);
        this.exportButton = this.findViewById(R.id.gridListExportButton);
        this.context = this.exportButton;
        this.cancelButton.setGLClick(new GridCancelListener(this));
        this.exportButton.setGLClick(new CsvExportListener(this));
        this.grid = this.findViewById(R.id.gridListGrid);
        GLGrid gridView = this.grid;
        Intent intent = this.getIntent();
        // The key's two low bits pick the arguments for the table-name key.
        byte keyPart = (byte) (GridListActivity.decodeKey & 3);

        gridView.tableName = intent.getStringExtra(GridListActivity.decodeString(keyPart, keyPart, (byte) (keyPart - 1)).intern());
        // Loaded before the row check below, which reads the loaded table.
        this.grid.loadTable();
        // With no rows there is nothing to export, so the export button is hidden.
        if(this.grid.table.navigator.rows.size() == 0) {
            this.exportButton.setVisibility(View.GONE);
        }
    }

    // Builds a string from the running differences stored in encodedBytes.
    private static String decodeString(int seed, short offsetKey, short lengthKey) {
        int index = 0;
        byte[] data = GridListActivity.encodedBytes;
        // The seed, offset and length arguments shift the start value, the table position and the
        // output length linearly.
        int value = 83 - seed * 8;
        int length = 10 - lengthKey * 3;
        int position = 13 - offsetKey * 9;
        byte[] result = new byte[length];
        int last = length - 1;
        while(true) {
            result[index] = (byte) value;
            if(index == last) {
                // The byte-and-int constructor sets each char's high byte to 0 and its low byte to
                // the stored byte.
                return new String(result, 0);
            }

            byte delta = data[position];
            index++;
            value += -delta;
            position++;
        }
    }
}
