/*
 * Posted after a failed validation to put focus back on the control.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class EditorFocusRunnable implements Runnable {
    private TextEditorActionListener listener;

    EditorFocusRunnable(TextEditorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The loaded flag makes the focus-gain handler skip resetting the original value and
        // calling the focus listener during this request.
        GLTextControlBase.setLoaded(listener.control, true);
        listener.control.requestFocus();
        GLTextControlBase.setLoaded(listener.control, false);
    }
}
