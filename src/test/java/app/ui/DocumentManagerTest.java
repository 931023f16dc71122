package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
    private RecordListActivity manager;

    private void open(String database) throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ(database);
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        manager = Robolectric.buildActivity(RecordListActivity.class).create().get();
    }

    // A row of the manager's list; prefix is "glo" for the list of sent documents.
    private void choose(String doktype, String doksys, boolean sent, String prefix, String option) {
        DataRow row = new DataRow(new DataTable());
        for (String column : new String[] {"doktype", "doksys", "sended", "doknom", "dokdate", "doksumcen"}) {
            row.addColumn(column);
        }
        row.put("doktype", doktype);
        row.put("doksys", doksys);
        row.put("sended", sent);
        row.put("doknom", "0000000008");
        ArrayList<String> options = new ArrayList<String>();
        options.add(option);
        new DocumentListScreen(manager, row, prefix, manager, options).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(0x7f0800a4)).getText().toString();
    }

    private static void yes() {
        try {
            ((GLButton) ShadowDialog.getLatestDialog().findViewById(0x7f0800a5)).clickListener.onClick();
        } catch (RuntimeException e) {
            // the list's refresh after the change: its table is named only in hidden strings
            if (!String.valueOf(e.getMessage()).startsWith("GLForm : DataTableGet")) throw e;
        }
    }

    @Test
    public void aSentDocumentRefusesCorrection() throws Exception {
        open("manager.db");
        choose("DOKPARZAVPC", "1000001", true, "glo", "Корекция");
        assertEquals("Не може да коригирате изпратен документ!", message());
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void annulAndActivateChangeTheDocument() throws Exception {
        open("annul.db");
        prn.ɟ.ˊ("insert into doksysbase (doksys,sys_users_c) values ('1','U1')");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doknom,doktype,dokiswork) values ('1000000060','0000000008','DOKSKLIZP',0)");
        choose("DOKSKLIZP", "1000000060", true, "glo", "Анулиране");
        yes();
        assertEquals("U1", prn.ɟ.ˊ("select dokauser_c from dokshapka where doksys='1000000060' and dokisanuliran=1", "S"));
        // its working copy, as the list of working documents shows it
        choose("DOKSKLIZP", "1000000060", false, "", "Активиране");
        yes();
        assertEquals(0, prn.ɟ.ˊ("select count(1) from dokshapka where dokisanuliran=1 or dokadatetime is not null", "I"));
    }

    @Test
    public void anOrderOrSaleWithGoodsMissingFromTheLibraryDoesNotOpen() throws Exception {
        open("goods.db");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c) values ('G1')");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doktype) values ('1000000061','DOKSKLQRYZAV'),('1000000062','DOKSKLIZP')");
        prn.ɟ.ˊ("insert into glodoksklqryp (doksys,bibgood_c) values ('1000000061','G1'),('1000000061','G9')");
        prn.ɟ.ˊ("insert into glodoksklizpp (doksys,bibgood_c) values ('1000000062','G1'),('1000000062','G9')");
        String[][] documents = {{"DOKSKLQRYZAV", "1000000061"}, {"DOKSKLIZP", "1000000062"}};
        for (String[] document : documents) {
            choose(document[0], document[1], true, "glo", "Преглед");
            assertEquals("В документа има стоки, които ги няма в библиотеката и не може да бъде отворен.", message());
            assertNull(shadowOf(manager).getNextStartedActivity());
        }
        prn.ɟ.ˊ("insert into bibgood (bibgood_c) values ('G9')");
        for (String[] document : documents) {
            choose(document[0], document[1], true, "glo", "Преглед");
            assertEquals(document[1], shadowOf(manager).getNextStartedActivity().getStringExtra("DokSys"));
        }
        assertEquals(1, prn.ɟ.ˊ("select count(1) from doksklqryp where doksys='1000000061' and bibgood_c='G9'", "I"));
        assertEquals(1, prn.ɟ.ˊ("select count(1) from doksklizpp where doksys='1000000062' and bibgood_c='G9'", "I"));
    }

    @Test
    public void aCopyTakesAFullKeyNoHeaderHolds() throws Exception {
        open("copy.db");
        prn.ɟ.ˊ("insert into doksysbase (doksys) values ('1')");
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,doksumcen) values ('8000000102','0000000004','DOKSKLQRYIZP',9.6)");
        prn.ɟ.ˊ("insert into doksklqryp (doksys,bibgood_c,dokkolosnmea) values ('8000000102','G001',8)");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c) values ('G001')");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doktype) values ('1000000107','DOKSKLQRYIZP')");
        choose("DOKSKLQRYIZP", "8000000102", false, "", "Копиране");
        yes();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals("8000000108", intent.getStringExtra("DokSys"));
        assertEquals("8", prn.ɟ.ˊ("select dokkolosnmea from doksklqryp where doksys='8000000108'", "S").toString());
    }
}
