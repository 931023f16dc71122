package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** A sale line asking for more than the stock holds is refused with the code's message. */
@RunWith(RobolectricTestRunner.class)
public class WrongCountTest {

    @Test
    public void aQuantityOverTheStockIsRefused() {
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        DataTable lines = new DataTable();
        for (String column : new String[] {"bibgood_c", "bibformula", "bibmea_n"}) {
            lines.defineField(column, null, column, true, DataTable.FieldType.String, 50, null, 0, null,
                    DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        }
        lines.beginFastChange();
        lines.loading = true;
        DataRow line = lines.createRow();
        line.put("bibgood_c", "G1");
        line.put("bibformula", "1");
        line.put("bibmea_n", "бр");
        lines.rows.add(line);
        lines.browse();
        OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class).get();
        order.setTables(new DataTable(), lines);
        order.recordMode = BaseFormActivity.RecordMode.Edit;
        DocumentEditActivity.editController = order;
        DocumentEditActivity editor = Robolectric.buildActivity(DocumentEditActivity.class).get();
        editor.quantityDelta = 5;
        GLNumberBox quantity = new GLNumberBox(Robolectric.buildActivity(FormActivity3.class).create().get());
        quantity.editText.setText("7");

        assertFalse(new QuantityValidator(editor, false).check(quantity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Няма достатъчно наличност от тази стока! Налично количество 5.0 бр",
                ((TextView) dialog.findViewById(0x7f0800a4)).getText().toString());
    }
}
