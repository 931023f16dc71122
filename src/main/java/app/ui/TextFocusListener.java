package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Focus change listener for a {@link net.cyneno.global2mobile.Controls.GLTextControlBase GLTextControlBase}.
 * On focus gain it records the original value and notifies the control's focus listener; on focus loss it
 * validates and stores a changed value and hides the control's buttons.
 */
public final class TextFocusListener implements View.OnFocusChangeListener {
    /**
     * Holds the GUI control associated with this focus listener.
     */
    GLTextControlBase control;

    /**
     * Constructs a focus change listener used for a specific associated GUI control.
     *
     *@param widget the graphical control that is associated to the constructed instance.
     */
    public TextFocusListener(GLTextControlBase widget) {
        control = widget;
    }

    @Override
    public final void onFocusChange(View edit, boolean hasFocus) {
        if (hasFocus) {
            // The focus runnables set the loaded flag while restoring focus. That refocus
            // therefore neither resets the original value nor notifies the focus listener again.
            if (!GLTextControlBase.isLoaded(control)) {
                GLTextControlBase.setFocusStyle(control, true);
                control.setOriginalValue();
                if (control.focusListener != null) {
                    control.focusListener.onMenuClick(edit);
                }
            }
        } else {
            // Disabled, read-only or unchanged controls are neither validated nor saved.
            if (control.enabled && !control.readOnly && control.isChanged()) {
                if (!control.runValidators()) {
                    // On a failed validation, focus is requested back after this callback returns.
                    // The buttons, original value and focus style are left as they are.
                    edit.post(new FocusRequestRunnable(this));
                    return;
                }
                control.validate();
                control.saveToTable();
                control.notifyChanged();
            }
            control.getButton.setVisibility(View.GONE);
            control.deleteButton.setVisibility(View.GONE);
            // Cleared only after saving, because isChanged compares against it.
            control.originalValue = null;
            GLTextControlBase.setFocusStyle(control, false);
        }
    }
}
