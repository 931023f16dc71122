package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;

/** The report grid's export button (the grid's own screen is opened by hidden intent keys, so it is filled here). */
@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportWritesTheGridToIdCsvPipeSeparatedWithCrlf() throws Exception {
        GridListActivity list = Robolectric.buildActivity(GridListActivity.class).get();
        prn.ɺ.ˋ = new prn.⁔(list);
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("csv.db");
        DataTable table = new DataTable();
        table.defineField("bibgood_c", null, "Код", true, DataTable.FieldType.String, 20, null, 0, null, DataTable.FieldKind.DataPKey,
                null, null, null, null, null, null, null, null, null);
        table.defineField("dokkolsto", null, "Количество", true, DataTable.FieldType.Numeric, 15, PrintConfig.RazType.RazKolichestvo, 2, null, DataTable.FieldKind.Data,
                null, null, null, null, null, null, null, null, null);
        table.beginFastChange();
        for (Object[] values : new Object[][] { { "A1 ", 12.5 }, { "B2", null } }) {
            DataRow row = table.createRow();
            row.put("bibgood_c", values[0]);
            row.put("dokkolsto", values[1]);
            table.rows.add(row);
        }
        table.browse();
        list.grid = new GLGrid(list);
        list.grid.tableName = "bibgood";
        list.grid.setTable(table);
        list.exportButton = list.context = new GLButton(list);
        list.recordId = "0000000042";
        PrintConfig.exportPath = folder.getRoot().getPath(); // as the splash sets it, behind its checks

        new CsvExportListener(list).onClick();
        ((GLButton) ShadowDialog.getLatestDialog().findViewById(R.id.saveDialogOkButton)).clickListener.onClick();

        assertEquals("Справката е записана успешно в " + folder.getRoot().getPath(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(0x7f0800a4)).getText().toString());
        assertEquals("Код|Количество\r\nA1|12.5\r\nB2|null\r\n",
                new String(Files.readAllBytes(new File(folder.getRoot(), "0000000042.csv").toPath()), "UTF-8"));
    }
}
