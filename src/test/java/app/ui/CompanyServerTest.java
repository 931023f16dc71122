package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * Log-in and device registration against the local PostgreSQL loaded by stubs/pg-setup.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyServerTest {
    static final String KEY = "robolectric-device-1";

    @Before
    public void openLocalDatabaseAndServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainForm.context = app;
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, KEY);
        // as SplashActivity does before the menu
        Object helper = ReflectionLoader.forName("prn.\u2054").getDeclaredConstructor(Context.class).newInstance(app);
        ReflectionLoader.forName("prn.\u027a").getField("\u02cb").set(null, helper);
        Object database = ReflectionLoader.forName("prn.\u2054").getMethod("\u02ca", String.class).invoke(helper, PrintConfig.databaseName);
        ReflectionLoader.forName("prn.\u027a").getField("\u02ca").set(null, database);
        server("central", "delete from sys_station where sys_station_serial = ?", KEY);
        server("firm1", "update bibpocket set bibpocket_device_c = null, bibpocket_device_n = null where bibpocket_device_c = ?", KEY);
        pointServerAt(5432);
    }

    @After
    public void disconnect() throws Exception {
        prn.ﾉ.ˏ();
    }

    @Test
    public void knownCodeOnRegisteredDeviceLogsIn() throws Exception {
        server("central", "insert into sys_station values (?, 'POCKET', '1', '1')", KEY);
        server("firm1", "update bibpocket set bibpocket_device_c = ? where bibpocket_c = '1'", KEY);
        assertEquals(0, login("101"));
    }

    @Test
    public void unknownCodeIsBadCode() throws Exception {
        assertEquals(5, login("999"));
    }

    @Test
    public void closedPortIsConnectionFailure() throws Exception {
        pointServerAt(1);
        assertEquals(4, login("101"));
        assertTrue(prn.ﾉ.ˎ);
    }

    @Test
    public void newDevicePicksCompanyAndSlotOnTheScreenThenSyncsTwice() throws Exception {
        server("central", "insert into sys_station (sys_station_serial, sys_station_type) values (?, 'POCKET')", KEY);
        PrintConfig.mainForm = MainForm.instance;
        // an empty menu for the main form that a finished sync refreshes
        prn.丨.\u1fbe = new DataTable();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        login.input = "101";
        login.loadTask = new ParentHolder(login);
        login.loadTask.execute(new ServerMessageListener(login));
        SyncDialogTest.waitFor(login.loadTask);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, shadowOf(login).getNextStartedActivity()).create().get();
        pick(sync, sync.topGrid, "sys_firma_c", "1");
        SyncDialogTest.waitFor(sync.loadTask);
        pick(sync, sync.bottomGrid, "bibpocket_c", "2");
        SyncDialogTest.waitFor(sync.callback);
        assertEquals("2", server("central", "select bibpocket_c from sys_station where sys_station_serial = ?", KEY));
        assertEquals(KEY, server("firm1", "select bibpocket_device_c from bibpocket where bibpocket_c = ?", "2"));
        // the success message's button starts the first sync
        confirm();
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Water 0.5 l", prn.ɟ.ˊ("select bibgood_n from bibgood where bibgood_c='G001'", "S"));
        assertEquals("Second Customer", prn.ɟ.ˊ("select bibpart_n from bibpart where bibpart_c='P002'", "S"));
        // the next log-in after a new start, and a sync after the server changed its users
        PrintConfig.separator = PrintConfig.lineBreak = null;
        assertEquals(0, login("101"));
        server("firm1", "insert into bibpocket_transfer values (?, 'sys_users', false, true)", "2");
        SyncDialogTest.done = false;
        SyncDialogTest.waitFor(new SyncDialog(login, PrintConfig.AutoMode.AutoFullTransfer, new SyncDialogTest.Done(), null).syncTask);
        assertTrue(SyncDialogTest.done);
        assertEquals(1, prn.ɟ.ˊ("select count(*) from sys_users", "I"));
        assertEquals(2, prn.ɟ.ˊ("select count(*) from bibgood", "I"));
    }

    // Selects the grid's row whose column holds value (as a touch does), presses the screen's right
    // button and says yes.
    private static void pick(SyncActivity sync, GLGrid grid, String column, String value) throws Exception {
        for (int i = 0; i < 100 && grid.table.rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        for (int i = 0; i < grid.table.navigator.rows.size(); i++) {
            if (value.equals(grid.table.navigator.rows.get(i).get(column))) {
                View row = grid.listLeft.getChildAt(i);
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    grid.listLeft.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, row.getTop() + 1, 0));
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
        }
        assertEquals(value, grid.table.navigator.getSelectedRecord().get(column));
        sync.rightButton.clickListener.onClick();
        confirm();
    }

    private static void confirm() {
        ((GLButton) ShadowDialog.getLatestDialog().findViewById(R.id.messageOkButton)).clickListener.onClick();
    }

    // The network settings screen saves 127.0.0.1 and the port.
    private void pointServerAt(int port) throws Exception {
        NetworkSettingsActivity settings = Robolectric.buildActivity(NetworkSettingsActivity.class).setup().get();
        settings.useTextAddress.setChecked(false);
        settings.ipOctet1.setValue("127");
        settings.ipOctet2.setValue("0");
        settings.ipOctet3.setValue("0");
        settings.ipOctet4.setValue("1");
        settings.port.setValue(String.valueOf(port));
        Method save = NetworkSettingsActivity.class.getDeclaredMethod("save");
        save.setAccessible(true);
        save.invoke(settings);
    }

    private int login(String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        login.input = code;
        login.loadTask = new ParentHolder(login);
        return login.loadTask.doInBackground(new ServerMessageListener(login));
    }

    private static String server(String database, String sql, String value) throws Exception {
        Class.forName("org.postgresql.Driver");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + database, "mobile", "mobile");
             PreparedStatement s = c.prepareStatement(sql)) {
            s.setString(1, value);
            if (!s.execute()) {
                return null;
            }
            ResultSet rs = s.getResultSet();
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
