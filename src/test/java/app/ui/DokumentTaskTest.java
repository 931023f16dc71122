package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class DokumentTaskTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    FormActivity3 activity;
    int completions;
    int failures;

    @Before
    public void setUp() {
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        activity = Robolectric.buildActivity(FormActivity3.class).create().get();
        PrintConfig.primaryDeviceAddress = ADDRESS;
        PrintConfig.printerModel = PrintConfig.PrinterModel.FMP10;
    }

    private DokumentTask run(DokumentTask.DialogListener failure) throws Exception {
        DokumentTask task = new DokumentTask(activity,
                (form, t) -> t.start("1", false, false, false, "Хляб бял", false, "", 1.2, null, null),
                failure, (form, t) -> completions++, false);
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void saleLinePrintsOnTheBluetoothPrinter() throws Exception {
        BluetoothPrinter printer = BluetoothPrinter.install(ADDRESS);
        run((form, t) -> failures++);
        assertEquals(1, completions);
        assertEquals(0, failures);
        assertTrue(printer.text().contains("Хляб бял"));
        assertTrue(printer.text().contains("1.2"));
    }

    @Test
    public void printerThatIsOffBringsTheRetryPrompt() throws Exception {
        BluetoothPrinter.installOff(ADDRESS);
        run(new ReprintPromptAction(null));
        assertEquals(0, completions);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Повторен опит за печат?", ((TextView) prompt.findViewById(2131230884)).getText().toString());
    }

    @Test
    public void modelNoneIsRefused() throws Exception {
        PrintConfig.printerModel = PrintConfig.PrinterModel.None;
        BluetoothPrinter printer = BluetoothPrinter.install(ADDRESS);
        assertFalse(prn.aF.ˏ());
        run((form, t) -> failures++);
        assertEquals(1, failures);
        assertEquals(0, completions);
        assertEquals("", printer.text());
    }
}
