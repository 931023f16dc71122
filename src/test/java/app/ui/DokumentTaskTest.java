package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.android.fiscal.FiscalDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        return run((form, t) -> t.start("1", false, false, false, "Хляб бял", false, "", 1.2, null, null), failure);
    }

    private DokumentTask run(DokumentTask.DialogListener work, DokumentTask.DialogListener failure) throws Exception {
        DokumentTask task = new DokumentTask(activity, work, failure, (form, t) -> completions++, false);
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

    /** The manager's print of a sent sale: a copy, read from the sent tables, totalled from its lines. */
    @Test
    public void aSentSalePrintsFromTheSentTablesAsACopy() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("sent.db");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,doknom,dokdate,doktype) values ('1000000070','0000000070','2026-12-14','DOKSKLIZP')");
        prn.ɟ.ˊ("insert into glodoksklizpp (doksys,bibgood_c,dokkolosnmea,dokcenosnmea,doktotalcen) values ('1000000070','G1',2,1.5,3),('1000000070','G2',1,0.5,0.5)");
        BluetoothPrinter printer = BluetoothPrinter.install(ADDRESS);
        run((form, t) -> t.start("1000000070", true, false, false, null, false, "", -1.0, null, null), (form, t) -> failures++);
        assertEquals(0, failures);
        assertTrue(printer.text().contains("КОПИЕ"));
        assertTrue(printer.text().contains("G2"));
        assertTrue(printer.text().contains(" 3.50"));
    }

    /** A cash sale saved with print options: its fiscal job prints the sale's own lines. */
    @Test
    public void theFiscalJobOfTheSavedSalePrintsItsLines() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("print.db");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G001','Water 0.5 l'),('G002','Sugar')");
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,dokdate,doktype,doksumcen) values"
                + " ('1000000061','0000000061','2026-12-15','DOKSKLIZP',3.6),('1000000062','0000000062','2026-12-15','DOKSKLIZP',4.7)");
        prn.ɟ.ˊ("insert into doksklizpp (doksys,bibgood_c,dokkolosnmea,dokcenosnmea,doktotalcen) values"
                + " ('1000000061','G001',3,1.2,3.6),('1000000062','G002',2,2.35,4.7)");
        PrintConfig.primaryDeviceAddress = "";
        PrintConfig.showPrintSettings = true;
        String[] printed = new String[2];
        for (int i = 0; i < 2; i++) {
            FiscalDevice device = FiscalDevice.install();
            RecordEditActivity sale = Robolectric.buildActivity(RecordEditActivity.class).get();
            sale.amount = 3.6;
            sale.pendingValue = "100000006" + (i + 1);
            sale.proceed();
            PrintSettingsActivity options = Robolectric.buildActivity(PrintSettingsActivity.class,
                    shadowOf(sale).getNextStartedActivity()).setup().get();
            options.fiscalCheckBox.performClick();
            PrintSettingsActivity.printOrClose(options);
            // printed, the task closes the options screen
            for (int wait = 0; wait < 500 && !options.isFinishing(); wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            printed[i] = device.text();
        }
        assertTrue(printed[0].contains("Water 0.5 l") && printed[0].contains("3.000 x 1.20 = 3.60") && !printed[0].contains("Sugar"));
        assertTrue(printed[1].contains("Sugar") && printed[1].contains("2.000 x 2.35 = 4.70") && !printed[1].contains("Water"));
    }
}
