package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Editor action listener for a {@link net.cyneno.global2mobile.Controls.GLTextControlBase GLTextControlBase}.
 * It validates and stores a changed value when an editor action fires, and hides the keyboard unless the
 * control is set to select the next field on enter.
 */
public final class TextEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Holds the GUI control associated with this editor action listener.
     */
    GLTextControlBase control;

    /**
     * Constructs an editor action listener used for a specific associated GUI control.
     *
     * @param textControl the graphical text-based control that is associated to the constructed instance.
     */
    public TextEditorActionListener(GLTextControlBase textControl) {
        control = textControl;
    }


    @Override
    public final boolean onEditorAction(TextView field, int action, KeyEvent event) {
        // An unchanged value skips validation and saving, and only the keyboard handling runs.
        if (control.isChanged()) {
            if (!control.runValidators()) {
                // Returning true consumes the action, and focus is requested back on the control
                // after this callback.
                field.post(new EditorFocusRunnable(this));
                return true;
            }
            control.validate();
            control.saveToTable();
            control.notifyChanged();
            // Resetting the original value marks the saved text as unchanged, so a later focus
            // loss does not save it again.
            control.setOriginalValue();
        }
        if (!GLTextControlBase.isSelectNextOnEnter(control))
            SettingsLoader.hideKeyboard(field);
        // Returning false leaves the action to the default handling.
        return false;
    }
}
