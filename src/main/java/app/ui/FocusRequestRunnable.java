/*
 * Posted when focus loss fails validation, to give the control focus again.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class FocusRequestRunnable implements Runnable {
    private TextFocusListener listener;

    FocusRequestRunnable(TextFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The loaded flag keeps the focus-gain handler from overwriting the original value or
        // firing the focus listener.
        GLTextControlBase.setLoaded(listener.control, true);
        listener.control.requestFocus();
        GLTextControlBase.setLoaded(listener.control, false);
    }
}
