package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.android.fiscal.FiscalDevice;
import com.android.fiscal.FiscalManager;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {
    FiscalDevice device;
    PrintActivity activity;

    @Before
    public void setUp() {
        PrintConfig.printerModel = PrintConfig.PrinterModel.FMP10;
        PrintConfig.primaryDeviceAddress = "";
        device = FiscalDevice.install();
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        activity = Robolectric.buildActivity(PrintActivity.class).create().get();
    }

    /** Waits for the device to receive the text, then lets the task's completion run. */
    private boolean received(String text) throws InterruptedException {
        for (int i = 0; i < 500 && !device.text().contains(text); i++)
            Thread.sleep(20);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return device.text().contains(text);
    }

    @Test
    public void onlyTheUsersPasswordOpensTheTarget() {
        PrintConfig.userCode = "1234";
        int[] opened = {0};
        for (String password : new String[]{"0000", "1234"}) {
            AuthDialog auth = new AuthDialog(activity, (dialog, which) -> opened[0]++);
            auth.passwordBox.setValue(password);
            auth.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(password.equals("1234") ? 1 : 0, opened[0]);
        }
    }

    @Test
    public void xReportReachesTheDevice() throws Exception {
        PrintActivity.printXReport(activity);
        // command 69 (E) with the report type X
        assertTrue(received("EX\u0005"));
    }

    @Test
    public void cashInSendsTheAmount() throws Exception {
        activity.inputBox.setValue("12.5");
        PrintActivity.sendCashIn(activity);
        // command 70 (F) with the amount
        assertTrue(received("F+12.5\u0005"));
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        activity.inputBox.setValue("");
        PrintActivity.sendCashIn(activity);
        for (int i = 0; i < 500 && device.getStatus() != FiscalManager.STATUS_ON; i++)
            Thread.sleep(20);
        assertTrue(!received("F"));
        assertEquals(0, device.received.size());
    }
}
