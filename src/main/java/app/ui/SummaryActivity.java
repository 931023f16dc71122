/*
 * Lists the rows of one dataset for a single document in a grid with multi-selection always on,
 * and keeps a running total of the selected rows. The table is built by reflection from the
 * koddataset extra, added to the shared table list, and then filtered by the doksys extra. The
 * selection listener updates the total box, which starts at 0, and the close button becomes the
 * active button.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.R;

public class SummaryActivity extends FormActivity3 {
    GLButton button;
    GLGrid grid;
    GLNumberBox totalBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            String koddataset = getIntent().getStringExtra("koddataset");
            DataTable dataTable;
            try {
                dataTable = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", new Class[]{String.class, Boolean.TYPE, String.class, List.class}).invoke(null, new Object[]{koddataset, false, null, null});
            } catch (Throwable e) {
                // Unwrap the exception raised by the invoked method
                throw e.getCause();
            }
            DataTable dataTable2 = dataTable;
            // The table is registered before the base onCreate runs, and the shared list is
            // created on first use.
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(dataTable);
            super.onCreate(savedInstanceState);
            requestWindowFeature(1);
            setContentView(R.layout.dataset_form);
            // Single quotes in doksys are doubled so the value stays inside the quoted filter; for
            // example, a'b becomes doksys='a''b'.
            dataTable2.requery("doksys='" + String.valueOf(getIntent().getStringExtra("doksys")).replace("'", "''") + "'");
            this.grid = (GLGrid) findViewById(R.id.datasetGrid);
            this.grid.tableName = dataTable2.selectTable;
            this.grid.loadTable();
            this.grid.setMultiSelect(GLGrid.MultiSelectMode.Allways);
            this.grid.setGLMultiSelectChange(new MultiSelectChangeListener(this));
            this.totalBox = (GLNumberBox) findViewById(R.id.datasetTotalBox);
            this.button = (GLButton) findViewById(R.id.reportCloseButton);
            this.button.setGLClick(new OwnerRefreshClick(this));
            this.totalBox.setValue((Object) "0");
            this.activeButton = this.button;
        } catch (Throwable t) {
            // Checked throwables from the reflective call escape unchanged, because onCreate
            // declares none.
            throw rethrow(t);
        }
    }

    /**
     * Static close helper that clears focus tracking on the given activity and then finishes it.
     */
    static void closeScreen(SummaryActivity activity) {
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
