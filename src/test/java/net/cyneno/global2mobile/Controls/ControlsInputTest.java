package net.cyneno.global2mobile.Controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.DataRow;
import app.ui.DataTable;
import app.ui.DateBoxDateSetListener;
import app.ui.DatePickerDialogEx;
import app.ui.DateSetCallback;
import app.ui.FilterableRowList;
import app.ui.FormActivity3;
import app.ui.PrintConfig;
import app.ui.SettingsLoader;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class ControlsInputTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void numberBoxTakesAndChecksInput() {
        GLNumberBox box = new GLNumberBox(activity);
        box.setCheckType(PrintConfig.FieldValidation.NumericNoNegative);

        box.editText.setText("-5");
        assertFalse(box.validate());
        box.editText.setText("12.5");
        assertTrue(box.validate());
        assertEquals(12.5, box.parseValue().doubleValue(), 0.0);

        box.setCheckEmpty(true);
        box.editText.setText("");
        assertFalse(box.validate());
        assertNull(box.parseValue());
    }

    @Test
    public void dateBoxTakesAndChecksInput() {
        GLDateBox box = new GLDateBox(activity);
        box.setCheckType(PrintConfig.FieldValidation.DateCurrentAndAbove);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        box.setValue(lastYear.getTime());
        assertEquals(SettingsLoader.formatDate((Object) lastYear.getTime()), box.editText.getText().toString());
        assertFalse(box.validate());

        box.setValue(new Date());
        assertTrue(box.validate());

        // Anything but a Date clears the box.
        box.setValue("2020-01-01");
        assertNull(box.date);
        assertEquals("", box.editText.getText().toString());
    }

    @Test
    public void aDatePickedInEitherPickerTellsTheBoxsChangeListener() {
        // The pickers as showDatePicker builds them for an unlocked licence: default and themed.
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        FormActivity3 form = Robolectric.buildActivity(FormActivity3.class).setup().get();
        GLDateBox box = new GLDateBox(form);
        int[] changes = { 0 };
        box.setGLChange(() -> changes[0]++);

        DatePickerDialog picker = new DatePickerDialogEx(form, new DateSetCallback(box, box), 2030, 0, 15);
        picker.show();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        picker = new DatePickerDialogEx(form, android.R.style.Theme_Material_Dialog_Alert, new DateBoxDateSetListener(box, box), 2031, 1, 20);
        picker.show();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
    }

    @Test
    public void anAnalysisPanelTellsItsListenerWhenItTurnsToALabelForAWhile() throws Throwable {
        GLAnalPanel panel = new GLAnalPanel(activity);
        int[] changes = { 0 };
        panel.setIsDBLabelChanged(() -> changes[0]++);
        panel.setIsDBLabelTemporary(true);
        assertEquals(1, changes[0]);
    }

    @Test
    public void extendedTextBoxTakesOnlyKeysOfItsHelpTable() {
        DataTable help = new DataTable();
        help.defineField("kod", null, null, true, DataTable.FieldType.String, 100, null, null, null, DataTable.FieldKind.DataPKey,
                null, null, null, null, null, null, null, null, null);
        help.defineField("ime", null, null, true, DataTable.FieldType.String, 100, null, null, null, DataTable.FieldKind.Data,
                null, null, null, null, null, null, null, null, null);
        DataRow row = help.createRow();
        row.put("kod", "A1");
        row.put("ime", " Alpha ");
        help.rows.add(row);
        FilterableRowList link = new FilterableRowList(help);
        link.setIndexKey("kod");

        GLExtendedTextBox box = new GLExtendedTextBox(activity);
        box.keyField = "kod";
        box.valueField = "ime";
        box.helpTable = help;
        box.helpLink = link;
        box.setCheckEmpty(true);
        assertFalse(box.validate());

        box.setValue("A1");
        assertEquals("Alpha", box.editText.getText().toString());
        assertTrue(box.validate());

        box.setValue("ZZ");
        assertEquals("", box.editText.getText().toString());
        assertFalse(box.validate());
    }
}
