package net.cyneno.global2mobile.Controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.DataRow;
import app.ui.DataTable;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class GLGridTest {

    @Test
    public void gridShowsTheRowsOfItsDataTable() throws Exception {
        MainForm form = Robolectric.buildActivity(MainForm.class).setup().get();
        prn.ɺ.ˋ = new prn.⁔(form);
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("local.db");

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

        GLGrid grid = new GLGrid(form);
        grid.tableName = "bibgood";
        grid.setTable(table);
        form.setContentView(grid, new FrameLayout.LayoutParams(800, 600));
        shadowOf(Looper.getMainLooper()).idle();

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
}
