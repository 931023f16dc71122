package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** The count screen of a stock check: scans count two goods and the differences follow. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {

    private static DataTable table(String name, String[] texts, String[] numbers) {
        DataTable table = new DataTable();
        table.tableName = name;
        for (String column : texts) {
            table.defineField(column, null, column, true, DataTable.FieldType.String, 50, null, 0, null,
                    column.equals("doksys") ? DataTable.FieldKind.DataPKey : DataTable.FieldKind.Data,
                    null, null, null, null, null, null, null, null, null);
        }
        for (String column : numbers) {
            table.defineField(column, null, column, true, DataTable.FieldType.Numeric, 15, PrintConfig.RazType.RazKolichestvo, 2, null,
                    DataTable.FieldKind.Data,
                    null, null, null, null, null, null, null, null, null);
        }
        table.beginFastChange();
        table.loading = true;
        return table;
    }

    @Test
    public void twoGoodsAreCountedAndTheirDifferencesShown() throws Throwable {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("count.db");
        prn.ɟ.ˊ("insert into bibbarkod (bibbarkod_c,bibgood_c,barcode,bibmea_c,dokkolsto) values ('1','G1','111','BR',1),('2','G2','222','BR',3)");
        prn.ɟ.ˊ("insert into doksklrevp (doksys,dokpornom,bibgood_c,dokkolosnmea,dokkolosnmeanal) values ('8000000060',1,'G1',0,5)");
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        PrintConfig.multiUnit = true;

        DataTable goods = table("bibgood", new String[] {"bibgood_c", "bibgood_n", "bibmea_c", "bibmea_n"},
                new String[] {"dokkolosnmea", "dokddspro", "dokcenosnmea"});
        DataRow good = goods.createRow();
        good.put("bibgood_c", "G2");
        good.put("bibgood_n", "Tea");
        good.put("bibmea_c", "BR");
        good.put("dokkolosnmea", 1.0);
        goods.rows.add(good);
        goods.browse();
        prn.丨.ᐝ = goods.addSubQuery("bibgood_c");

        DataTable header = table("dokshapka", new String[] {"doksys", "dokvalbas_c", "enduser_c"}, new String[0]);
        header.rows.add(header.createRow());
        header.browse();
        DataTable lines = table("doksklrevp", new String[] {"doksys", "bibgood_c", "bibgood_n", "bibmea_c", "bibmea_n",
                "dokosnmea_c", "dokosnmea_n", "bibformula", "molval_c", "enduser_c"}, new String[] {"dokkolosnmea",
                "dokkolsto", "dokkolosnmeanal", "dokkolstonal", "dokkolosnmearazlika", "dokkolstorazlika", "dokddspro",
                "molcendds", "molvalcurs"});
        lines.defineField("dokpornom", null, "dokpornom", true, DataTable.FieldType.Integer, 5, PrintConfig.RazType.RazCeliChisla, 0, null,
                DataTable.FieldKind.DataPKey, null, null, null, null, null, null, null, null, null);
        lines.defineField("ischeck", null, "ischeck", true, DataTable.FieldType.Boolean, 1, null, 0, null,
                DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        DataRow counted = lines.createRow();
        for (Object[] value : new Object[][] {{"doksys", "8000000060"}, {"dokpornom", 1}, {"bibgood_c", "G1"}, {"bibformula", "1"},
                {"dokosnmea_c", "BR"}, {"dokkolosnmea", 0.0}, {"dokkolsto", 0.0}, {"dokkolosnmeanal", 5.0}, {"dokkolstonal", 5.0}}) {
            counted.put((String) value[0], value[1]);
        }
        lines.rows.add(counted);
        lines.browse();

        DocumentEditActivity3 check = Robolectric.buildActivity(DocumentEditActivity3.class).get();
        check.setTables(header, lines);
        check.docSys = "8000000060";
        check.buttonState = BaseFormActivity.Back.Edit;
        DocumentGridHost.session = check;
        DocumentGridHost screen = Robolectric.buildActivity(DocumentGridHost.class).create().get();
        // The counted and difference columns show unless the setting hides them.
        assertEquals(View.VISIBLE, screen.lineGrid.findColumn("dokkolosnmeanal").getVisibility());

        screen.lookupBarcode("111");
        screen.lookupBarcode("111");
        screen.lookupBarcode("222");

        assertEquals(2, lines.rows.size());
        assertEquals(-3.0, (Double) lines.rows.get(0).get("dokkolosnmearazlika"), 0.0);
        assertEquals(2.0, (Double) lines.rows.get(1).get("dokkolosnmearazlika"), 0.0);
        assertEquals(2.0, Double.parseDouble(prn.ɟ.ˊ("select dokkolosnmea from doksklrevp where bibgood_c='G1'", "S").toString()), 0.0);
        assertEquals(3.0, Double.parseDouble(prn.ɟ.ˊ("select dokkolosnmea from doksklrevp where bibgood_c='G2'", "S").toString()), 0.0);
    }

    @Test
    public void theCheckOfASentSaleStartsFromAZeroedCopy() throws Throwable {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("check.db");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doktype,dokiswork) values ('1000000070','DOKSKLIZP',1)");
        prn.ɟ.ˊ("insert into glodoksklizpp (doksys,bibgood_c,dokkolosnmea,dokkolsto) values ('1000000070','G1',2,2),('1000000070','G2',3,3)");
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        RecordListActivity manager = Robolectric.buildActivity(RecordListActivity.class).create().get();
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G1','Coffee'),('G2','Tea')");
        DataRow sale = table("glodokshapka", new String[] {"doktype", "doksys"}, new String[0]).createRow();
        sale.put("doktype", "DOKSKLIZP");
        sale.put("doksys", "1000000070");
        ArrayList<String> options = new ArrayList<String>();
        options.add("Проверка");

        new DocumentListScreen(manager, sale, "glo", manager, options).onClick(null, 0);

        assertEquals(2, Integer.parseInt(prn.ɟ.ˊ("select count(1) from doksklizpp where doksys='7000000070' and dokkolosnmea=0", "I").toString()));
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(OrderEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7000000070", started.getStringExtra("DokSys"));
    }
}
