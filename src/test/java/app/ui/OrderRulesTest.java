package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** The rules the line editor of an order checks before it saves a line. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private EntryFormActivity order;
    private DataTable lines;

    @Before
    public void openLine() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("orders.db");
        prn.ɟ.ˊ("insert or replace into bibgood (bibgood_c,bibgood_n,bibformula,minsellkol,goodmaxkor) values ('G1','Coffee','1',5,-10)");
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        MainForm.context = MainForm.instance;

        lines = new DataTable();
        lines.tableName = "doksklqryp";
        for (String column : new String[] {"bibgood_c", "bibformula", "bibmea_c", "bibmea_n", "dokosnmea_n", "info",
                "promo_c", "promo_status", "bibanal_c", "bibanal_type"}) {
            lines.defineField(column, null, null, true, DataTable.FieldType.String, 50, null, null, null,
                    DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        }
        for (String column : new String[] {"dokkolosnmea", "dokkolsto", "doknaccenosnmea", "dokcenosnmea", "doktotalcen"}) {
            lines.defineField(column, null, null, true, DataTable.FieldType.Numeric, 15, PrintConfig.RazType.RazCena, 2, null,
                    DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        }
        lines.beginFastChange();
        lines.loading = true;
        DataRow line = lines.createRow();
        line.put("bibgood_c", "G1");
        line.put("bibformula", "1");
        line.put("dokkolosnmea", 2.0);
        line.put("doknaccenosnmea", 10.0);
        lines.rows.add(line);
        lines.browse();

        order = new EntryFormActivity();
        order.setTables(new DataTable(), lines);
        order.docCode = "DOKSKLQRYIZP";
        order.formState = BaseFormActivity.Back.Browse;
        order.recordMode = BaseFormActivity.RecordMode.Edit;
        order.minQuantityMode = BaseFormActivity.MinimumPolicy.Enforce;
        GLDokQryEdit.session = order;
    }

    private String save(double price) {
        GLDokQryEdit editor = Robolectric.buildActivity(GLDokQryEdit.class).create().get();
        editor.priceBox.setValue(price);
        GLDokQryEdit.zapis_GLClick(editor);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("the line was saved", editor.isFinishing());
        return ((TextView) dialog.findViewById(0x7f0800a4)).getText().toString();
    }

    @Test
    public void aLineUnderTheMinimumSellQuantityIsRefused() {
        assertEquals("Количеството е по- малко от минималното 5.0!", save(10.0));
        assertEquals(2.0, (Double) lines.rows.get(0).get("dokkolosnmea"), 0.0);
    }

    @Test
    public void aZeroPriceOnASaleAsksBeforeSaving() {
        assertEquals("Цената на стоката е 0. Искате ли да продължите?", save(0.0));
    }
}
