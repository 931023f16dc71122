package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLLabel;

/**
 * The start: launches the manifest's launcher activity under Robolectric, follows it into the
 * activity it starts for a result (the splash) and prints what the first screen shows.
 * Run: mvn -B test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    /** The launcher, the splash it started, and the splash's outcome. */
    static final class Start {
        Activity launcher;
        Activity splash;
        Dialog dialog;
        Throwable failure;
    }

    static Start launch() throws Exception {
        Start start = new Start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        start.launcher = Robolectric.buildActivity(launcherClass, main).setup().get();
        Intent next = shadowOf(start.launcher).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> splash = Robolectric.buildActivity(nextClass, next);
            try {
                start.splash = splash.setup().get();
            } catch (Throwable t) {
                start.splash = splash.get();
                start.failure = t;
            }
            start.dialog = ShadowDialog.getLatestDialog();
            // A splash that finished hands its result back to the launcher.
            if (start.splash.isFinishing()) {
                shadowOf(start.launcher).receiveResult(next, shadowOf(start.splash).getResultCode(),
                        shadowOf(start.splash).getResultIntent());
            }
        }
        return start;
    }

    @Test
    public void start() throws Exception {
        Start start = launch();
        System.out.println("launcher: " + start.launcher.getClass().getName());
        if (start.splash == null) {
            System.out.println("the launcher started no activity");
            return;
        }
        System.out.println("started for a result: " + start.splash.getClass().getName());
        if (start.failure != null) {
            System.out.println("the splash stopped with " + start.failure);
        }
        if (start.dialog != null && start.dialog.isShowing()) {
            System.out.println("dialog shown:");
            print(start.dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("splash finishing: " + start.splash.isFinishing() + ", result code: "
                + shadowOf(start.splash).getResultCode());
        System.out.println("launcher screen:");
        print(start.launcher.getWindow().getDecorView(), "  ");
    }

    // Prints the visible texts of a view tree: labels, buttons and text views.
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof GLLabel || view instanceof GLButton) {
            Object text = view instanceof GLButton ? ((GLButton) view).caption : ((GLLabel) view).getText();
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
