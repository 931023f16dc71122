package net.cyneno.global2mobile.Controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.DataRow;
import app.ui.DataTable;
import app.ui.PrintConfig;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class GLGridTest {

    private static MainForm openForm() throws Exception {
        MainForm form = Robolectric.buildActivity(MainForm.class).setup().get();
        prn.ɺ.ˋ = new prn.⁔(form);
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("local.db");
        return form;
    }

    private static GLGrid show(MainForm form, DataTable table) {
        GLGrid grid = new GLGrid(form);
        grid.tableName = "bibgood";
        grid.setTable(table);
        form.setContentView(grid, new FrameLayout.LayoutParams(800, 600));
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void gridShowsTheRowsOfItsDataTable() throws Exception {
        MainForm form = openForm();

        DataTable table = new DataTable();
        table.tableName = "bibgood";
        table.defineField("bibgood_c", null, "Код", true, DataTable.FieldType.String, 20, null, 0, null, DataTable.FieldKind.DataPKey,
                null, null, null, null, null, null, null, null, null);
        table.defineField("bibgood_n", null, "Име", true, DataTable.FieldType.String, 100, null, 0, null, DataTable.FieldKind.Data,
                null, null, null, null, null, null, null, null, null);
        table.beginFastChange();
        for (String[] values : new String[][] { { "A1", "Ябълки" }, { "B2", "Круши" } }) {
            DataRow row = table.createRow();
            row.put("bibgood_c", values[0]);
            row.put("bibgood_n", values[1]);
            table.rows.add(row);
        }
        table.browse();

        GLGrid grid = show(form, table);

        assertEquals(2, grid.columns.size());
        assertEquals(2, grid.listLeft.getAdapter().getCount());
        View first = grid.listLeft.getAdapter().getView(0, null, grid.listLeft);
        GLListViewRow.RowCell name = (GLListViewRow.RowCell) ((GLListViewRow) first).cells.get(grid.columns.indexOf(grid.findColumn("bibgood_n")));
        assertEquals("Ябълки", ((GLListViewRow.GLListViewTextColumn) name.view).getText().toString());

        // a touch on the second row makes it the table's current row
        View second = grid.listLeft.getChildAt(1);
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            grid.listLeft.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, second.getTop() + 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("B2", table.navigator.getSelectedRecord().get("bibgood_c"));
    }

    @Test
    public void aRecycledRowBindsAnUntypedColumnAStarFilterAndAnotherGroupLevel() throws Exception {
        MainForm form = openForm();

        DataTable table = new DataTable();
        table.tableName = "bibgood";
        table.defineField("bibgood_n", null, "Име", true, DataTable.FieldType.String, 100, null, 0, null, DataTable.FieldKind.Data,
                null, null, null, null, null, null, null, null, null);
        table.defineField("bibgood_x", null, "Друго", true, DataTable.FieldType.Unknown, 20, null, 0, null, DataTable.FieldKind.Data,
                null, null, null, null, null, null, null, null, null);
        for (String level : new String[] { "sprspecific_grouplevel", "sprspecific_rowcoloring" }) {
            table.defineField(level, null, null, false, DataTable.FieldType.Integer, null, PrintConfig.RazType.RazCeliChisla, 0, null, DataTable.FieldKind.Data,
                    null, null, null, null, null, null, null, null, null);
        }
        table.groupColumns = new ArrayList<Object>(Arrays.asList(null, null, null));
        table.beginFastChange();
        DataRow data = table.createRow();
        data.put("sprspecific_grouplevel", 2);
        data.put("sprspecific_rowcoloring", 0);
        table.rows.add(data);
        table.browse();

        GLGrid grid = show(form, table);

        // A data row view made for level 1 is bound to a level-2 row with an empty name while
        // "*бъ" filters the grid.
        PrintConfig.filterHighlight = true;
        grid.gridFilter = "*бъ";
        try {
            GLListViewRow row = new GLListViewRow(grid, false, PrintConfig.BandType.Data, 1, null);
            row.createCells();
            int children = row.getChildCount();
            row.bindRow(data, 0);

            assertEquals(children, row.getChildCount());
            assertEquals(2, ((LinearLayout) row.getChildAt(0)).getChildCount());
        } finally {
            PrintConfig.filterHighlight = false;
        }
    }
}
