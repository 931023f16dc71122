package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
}
