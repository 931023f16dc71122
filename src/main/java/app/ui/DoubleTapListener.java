package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

/**
 * Opens the text box's help form on a double tap.
 */
public final class DoubleTapListener implements View.OnClickListener {

    private GLExtendedTextBox textBox;

    public DoubleTapListener(GLExtendedTextBox textBox) {
        this.textBox = textBox;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // A second click within PrintConfig.doubleTapTimeout ms counts as a double tap. With a 300
        // ms timeout, clicks 200 ms apart open help.
        if (now - textBox.lastClickTime < PrintConfig.doubleTapTimeout) {
            // Reset to 0 so a third quick click starts a new pair instead of opening help again.
            textBox.lastClickTime = 0L;
            textBox.openHelpForm();
        } else {
            textBox.lastClickTime = now;
        }
    }
}
