package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** Yes on the storno question of a sent sale. */
@RunWith(RobolectricTestRunner.class)
public class StornoTest {

    @Test
    public void theSaleGetsAStornoLinkedToIt() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("storno.db");
        prn.ɟ.ˊ("insert into doksysbase (doksys) values ('1')");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doknom,doktype,dokiswork) values ('1000000050','0000000007','DOKSKLIZP',1)");
        prn.ɟ.ˊ("insert into glodoksklizpp (doksys,bibgood_c,dokkolosnmea) values ('1000000050','G1',2),('1000000050','G2',3)");
        PrintConfig.primaryDeviceAddress = "00:11:22:33:44:55";
        PrintConfig.printerModel = PrintConfig.PrinterModel.FMP10;
        BluetoothPrinter.install(PrintConfig.primaryDeviceAddress);
        ItemEditActivity sale = Robolectric.buildActivity(ItemEditActivity.class).get();
        sale.itemCode = "1000000050";

        new ReloadClickListener(sale, sale).onClick(null, 0);
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(0x7f0800a4) == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("DOKSKLSTR", prn.ɟ.ˊ("select doktype from dokshapka where doksys='5000000050'", "S").toString());
        assertEquals(2, Integer.parseInt(prn.ɟ.ˊ("select count(1) from doksklizpp where doksys='5000000050' and bibgood_c in ('G1','G2')", "I").toString()));
        assertEquals("1000000050", prn.ɟ.ˊ("select doksysparent from doksklstrp_doks where doksys='5000000050'", "S").toString());
        assertEquals("DokStorno", prn.ɟ.ˊ("select bibuseractions_c from bibuser_log", "S").toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Документа е сторниран успешно.", ((TextView) dialog.findViewById(0x7f0800a4)).getText().toString());

        // the storno, viewed from the document manager
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        RecordListActivity manager = Robolectric.buildActivity(RecordListActivity.class).create().get();
        DataRow storno = new DataRow(new DataTable());
        storno.addColumn("doktype");
        storno.addColumn("doksys");
        storno.put("doktype", "DOKSKLSTR");
        storno.put("doksys", "5000000050");
        new DocumentListScreen(manager, storno, "", manager, new ArrayList<String>(Arrays.asList("Преглед"))).onClick(null, 0);
        Intent view = shadowOf(manager).getNextStartedActivity();
        assertEquals(ItemEditActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("5000000050", view.getStringExtra("DokSys"));
    }
}
