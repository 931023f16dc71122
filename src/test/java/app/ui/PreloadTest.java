package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    /**
     * The integrity checks refuse under Robolectric, so the test starts behind them: it opens the
     * database as the splash does after the checks, finds its two views, and runs its preload task.
     */
    @Test
    public void preloadRunsToItsEndOnTheShippedSchema() throws Exception {
        SplashActivity splash = (SplashActivity) StartRunner.launch().splash;
        prn.ɺ.ˋ = new prn.⁔(splash);
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ(PrintConfig.databaseName);
        splash.progressBar = (ProgressBar) splash.findViewById(2131230883);
        Field label = SplashActivity.class.getDeclaredField("statusLabel");
        label.setAccessible(true);
        label.set(splash, splash.findViewById(2131230744));

        splash.loadTask = new PreloadTask(splash);
        splash.loadTask.execute(new View[0]);
        splash.loadTask.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertNotNull(prn.丨.ˏ);
        assertNotNull(prn.丨.ᐝ);
        assertNotNull(prn.丨.ˊ);
        assertNotNull(prn.丨.ˋ);
    }

    @Test
    public void aFormPreloadStepsItsProgressDialog() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("form.db");
        DocumentEditActivity3 form = Robolectric.buildActivity(DocumentEditActivity3.class).get();
        ProgressDialog dialog = new ProgressDialog(form, new PolshListLoader2(form, form));
        dialog.progressWorker.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.progressBar.getProgress());
    }
}
