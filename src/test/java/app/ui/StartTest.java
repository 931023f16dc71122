package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Under Robolectric the app's archive is not there to check: the splash refuses and says so. */
    @Test
    public void splashRefusesWhenTheIntegrityCheckFails() throws Exception {
        StartRunner.Start start = StartRunner.launch();
        assertTrue(start.launcher instanceof MainForm);
        assertTrue(start.splash instanceof SplashActivity);
        assertNull(start.failure);
        assertNotNull(start.dialog);
        assertTrue(start.dialog.isShowing());
        assertNull(((SplashActivity) start.splash).loadTask);
        assertTrue(shadowOf(start.splash).getResultCode() != Activity.RESULT_OK);
        assertNull(((MainForm) start.launcher).menu);
    }
}
