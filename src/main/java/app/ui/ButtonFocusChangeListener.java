package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Focus on a GLButton hides the keyboard a text box may have left open.
 */
public final class ButtonFocusChangeListener implements View.OnFocusChangeListener {
    private GLButton button;

    public ButtonFocusChangeListener(GLButton button) {
        this.button = button;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SettingsLoader.hideKeyboard(this.button);
        }
    }
}
