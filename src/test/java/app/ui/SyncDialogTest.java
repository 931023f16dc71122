package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

// Against the stand-in company database of stubs/ (stubs/pg-setup.sh).
@RunWith(RobolectricTestRunner.class)
public class SyncDialogTest {
    static boolean done;
    FormActivity3 form;

    static final class Done implements PrintConfig.Action {
        @Override
        public void run() {
            done = true;
        }
    }

    static void waitFor(AsyncTask task) throws Exception {
        for (int i = 0; i < 600 && (task == null || task.getStatus() != AsyncTask.Status.FINISHED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits until another dialog is the latest one shown.
    static Dialog next(Dialog last) throws Exception {
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == last; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() throws Exception {
        prn.ﾉ.ˏ();
    }

    @Before
    public void open() throws Exception {
        done = false;
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("sync.db");
        PrintConfig.databaseName = "sync.db";
        PrintConfig.archiveDir = folder.getRoot().getPath();
        // behind the main form, which the splash's checks would not let through here
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        // an empty menu for the main form that a finished sync refreshes
        prn.丨.\u1fbe = new DataTable();
        form = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // the network settings point at the local server
        prn.ɟ.ˊ("delete from sys_info");
        prn.ɟ.ˊ("insert into sys_info (ip,port) values ('127.0.0.1',5432)");
        // the device slot chosen at log-in
        PrintConfig.separator = PrintConfig.lineBreak = "1";
        // the company chosen at log-in
        prn.ﾉ.ˊ("firm1", null);
        prn.ﾉ.ˏ();
    }

    // The sync the menu starts; it brings the device's own row (doksysbase) with the rest.
    void sync() throws Exception {
        done = false;
        SyncDialog dialog = new SyncDialog(form, PrintConfig.AutoMode.AutoFullTransfer, new Done(), null);
        waitFor(dialog.syncTask);
        assertTrue(done);
    }

    @Test
    public void syncCopiesTheServersGoodsPartnersAndPrices() throws Exception {
        sync();
        assertEquals("Water 0.5 l", prn.ɟ.ˊ("select bibgood_n from bibgood where bibgood_c='G001'", "S"));
        assertEquals("Second Customer", prn.ɟ.ˊ("select bibpart_n from bibpart where bibpart_c='P002'", "S"));
        assertEquals(2.35, (Double) prn.ɟ.ˊ("select skldoscen from glotabcen where bibgood_c='G002'", "N"), 0.001);
        // a price in EUR, by the rate the company database holds
        assertEquals(19.5583, SettingsLoader.toBaseCurrency(10.0, "EUR"), 1e-9);
    }

    @Test
    public void fullSyncBringsThePromotionsObjectsPriceListsOperationsAndObjectsStock() throws Exception {
        sync();
        prn.ﾉ.ˊ("firm1", null);
        for (String table : new String[] {"promo", "promosh", "promo_good", "bibobj", "dokcenpolsh", "bibopr", "bibpocket_doksklnal_anal"}) {
            assertEquals(table, prn.ɟ.ˊ("select count(*) from " + table, "I", prn.ɺ.ʻ), prn.ɟ.ˊ("select count(*) from " + table, "I"));
        }
    }

    @Test
    public void finishedDocumentIsSentUpAndMovedToTheSentTables() throws Exception {
        sync();
        done = false;
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,doksumcen,dokiswork,bibpart_c) values ('T2','8','DOKSKLIZP',3.6,1,'P002')");
        prn.ɟ.ˊ("insert into doksklizpp (doksys,dokkolosnmea,dokkolsto,doktotalcen) values ('T2',3,1.2,3.6)");
        SyncDialog2 dialog = new SyncDialog2(form, PrintConfig.AutoMode.Auto, new Done(), null);
        waitFor(dialog.task);
        assertTrue(done);
        assertEquals("8", prn.ɟ.ˊ("select doknom from glodokshapka where doksys='T2'", "S"));
        assertEquals(Boolean.FALSE, prn.ɟ.ˊ("select exists(select 1 from dokshapka where doksys='T2')", "B"));
        prn.ﾉ.ˊ("firm1", null);
        assertEquals(3.6, (Double) prn.ɟ.ˊ("select doksumcen from dokshapka where doksys='T2'", "N", prn.ɺ.ʻ), 0.001);
        assertEquals(1, prn.ɟ.ˊ("select count(*) from doksklizpp where doksys='T2'", "I", prn.ɺ.ʻ));
    }

    @Test
    public void adminSyncSendsTheUnsentDocumentsFirstWhenAsked() throws Exception {
        sync();
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,doksumcen,dokiswork,bibpart_c) values ('T3','9','DOKSKLIZP',1.2,1,'P001')");
        ButtonScreen screen = Robolectric.buildActivity(ButtonScreen.class).setup().get();
        screen.syncButton.clickListener.onClick();
        Dialog sync = ShadowDialog.getLatestDialog();
        ((GLButton) sync.findViewById(R.id.formsyncconfig_okbutton)).clickListener.onClick();
        // "send the unsent documents first?": yes
        ((GLButton) ShadowDialog.getLatestDialog().findViewById(R.id.messageOkButton)).clickListener.onClick();
        for (int i = 0; i < 600 && sync.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Boolean.FALSE, prn.ɟ.ˊ("select exists(select 1 from dokshapka where doksys='T3')", "B"));
        prn.ﾉ.ˊ("firm1", null);
        assertEquals(1.2, (Double) prn.ɟ.ˊ("select doksumcen from dokshapka where doksys='T3'", "N", prn.ɺ.ʻ), 0.001);
    }

    @Test
    public void adminSyncWithAnUnfinishedDocumentSendsOnceThenSyncsOnce() throws Exception {
        sync();
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,doksumcen,dokiswork,bibpart_c) values ('T5','11','DOKSKLIZP',1.2,1,'P001')");
        prn.ɟ.ˊ("insert into dokshapka (doksys,doknom,doktype,dokiswork) values ('T6','12','DOKSKLIZP',2)");
        ButtonScreen screen = Robolectric.buildActivity(ButtonScreen.class).setup().get();
        screen.syncButton.clickListener.onClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GLButton) dialog.findViewById(R.id.formsyncconfig_okbutton)).clickListener.onClick();
        // yes to "send first?", then to the unfinished document: before the send, after it, before the sync
        for (int i = 0; i < 4; i++) {
            dialog = next(dialog);
            ((GLButton) dialog.findViewById(R.id.messageOkButton)).clickListener.onClick();
        }
        // the admin's sync ends in its message
        next(dialog);
        int syncDialogs = 0, sendDialogs = 0, questions = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) shown.findViewById(R.id.messageLabel);
            syncDialogs += shown.findViewById(R.id.formsyncconfig_okbutton) != null ? 1 : 0;
            sendDialogs += shown.findViewById(R.id.dialog_sync_message) != null ? 1 : 0;
            questions += message != null && message.getText().toString().startsWith("Има незавършени") ? 1 : 0;
        }
        // the test's own first sync and the admin's
        assertEquals(2, syncDialogs);
        assertEquals(1, sendDialogs);
        assertEquals(3, questions);
        assertEquals("11", prn.ɟ.ˊ("select doknom from glodokshapka where doksys='T5'", "S"));
    }
}
