package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.widget.TextView;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** The exit item's confirmation and the crash handler both end in finishing the forms and ending the process. */
@RunWith(RobolectricTestRunner.class)
public class ExitPathTest {

    static final class ExitRequested extends SecurityException {
    }

    private SecurityManager saved;

    @Before
    public void trapExit() {
        saved = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRequested();
            }
        });
    }

    @After
    public void releaseExit() {
        System.setSecurityManager(saved);
        PrintConfig.fiscalMode = PrintConfig.AutoMode.None;
    }

    @Test
    public void exitWithoutFiscalModeFinishesTheFormAndEndsTheProcess() {
        MainForm form = Robolectric.buildActivity(MainForm.class).setup().get();
        PrintConfig.fiscalMode = PrintConfig.AutoMode.None;
        try {
            new MenuDialogClickListener(null).onClick(null, 0);
            fail("the process was not ended");
        } catch (ExitRequested expected) {
        }
        assertTrue(form.isFinishing());
    }

    @Test
    public void crashShowsTheMessageAndItsConfirmationExits() throws Exception {
        MainForm form = Robolectric.buildActivity(MainForm.class).setup().get();
        Thread.UncaughtExceptionHandler handler = new prn.\ufb64(form);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("test"));

        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        TextView message = dialog.findViewById(2131230884);
        assertTrue(message.getText().toString().startsWith("Възникна грешка"));
        try {
            ((GLButton) dialog.findViewById(2131230885)).clickListener.onClick();
            fail("the process was not ended");
        } catch (ExitRequested expected) {
        }
        assertTrue(form.isFinishing());
    }
}
