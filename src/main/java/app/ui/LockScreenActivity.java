/*
 * Shows the lock screen layout with its label enlarged to text size 30 and consumes the back key
 * on key-up, so the super onKeyUp handling never sees it. Every other key goes to FormActivity3 as
 * usual.
 */
package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLLabel;

public class LockScreenActivity extends FormActivity3 {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lock_screen_activity);
        ((GLLabel) findViewById(R.id.lockLabel)).setTextSize(30.0F);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key-up as handled, so the default back handling never
            // runs from here.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
