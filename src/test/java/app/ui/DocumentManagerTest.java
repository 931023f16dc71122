package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class DocumentManagerTest {

    @Test
    public void aSentDocumentRefusesCorrection() {
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        RecordListActivity manager = Robolectric.buildActivity(RecordListActivity.class).create().get();
        DataRow row = new DataRow(new DataTable());
        row.addColumn("doktype");
        row.addColumn("doksys");
        row.addColumn("sended");
        row.put("doktype", "DOKPARZAVPC");
        row.put("doksys", "1000001");
        row.put("sended", Boolean.TRUE);
        ArrayList<String> options = new ArrayList<String>();
        options.add("Корекция");
        new DocumentListScreen(manager, row, "", manager, options).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Не може да коригирате изпратен документ!", ((TextView) dialog.findViewById(0x7f0800a4)).getText().toString());
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void aCopyTakesAFullKeyNoHeaderHolds() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("manager.db");
        // Columns the manager's plain SQL names and the schema gains under issue 20.
        for (String column : new String[] {"doksklqryp add promo_c text", "doksysbase add dokdate text"}) {
            try {
                prn.ɟ.ˊ("alter table " + column);
            } catch (Exception held) {
            }
        }
        prn.ɟ.ˊ("insert into doksysbase (doksys) values ('1')");
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,doksumcen) values ('8000000102','0000000004','DOKSKLQRYIZP',9.6)");
        prn.ɟ.ˊ("insert into doksklqryp (doksys,bibgood_c,dokkolosnmea) values ('8000000102','G001',8)");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c) values ('G001')");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doktype) values ('1000000107','DOKSKLQRYIZP')");
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        RecordListActivity manager = Robolectric.buildActivity(RecordListActivity.class).create().get();
        DataRow row = new DataRow(new DataTable());
        for (String column : new String[] {"doktype", "doksys", "sended", "doknom", "dokdate", "doksumcen"}) {
            row.addColumn(column);
        }
        row.put("doktype", "DOKSKLQRYIZP");
        row.put("doksys", "8000000102");
        row.put("sended", Boolean.FALSE);
        row.put("doknom", "0000000004");
        row.put("doksumcen", 9.6);
        ArrayList<String> options = new ArrayList<String>();
        options.add("Копиране");
        new DocumentListScreen(manager, row, "", manager, options).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((GLButton) ShadowDialog.getLatestDialog().findViewById(2131230885)).clickListener.onClick();

        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals("8000000108", intent.getStringExtra("DokSys"));
        assertEquals("8", prn.ɟ.ˊ("select dokkolosnmea from doksklqryp where doksys='8000000108'", "S").toString());
    }
}
