/*
 * Dialog button handler that, on any click, creates a DokumentTask for the target ItemEditActivity
 * with callbacks built from this listener.
 */
package app.ui;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {

    final ItemEditActivity parent;
    private final ItemEditActivity target;

    /**
     * Both activities are kept. Only target is used by onClick, while parent is exposed to the
     * callbacks.
     */
    ReloadClickListener(final ItemEditActivity owner, final ItemEditActivity message) {
        parent = owner;
        target = message;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog and the button index are ignored; every click creates a new task with flag
        // true and byte 0.
        new DokumentTask(target,
                new NoOpCompletionListener(this),
                new PrintRetryPrompt(this),
                new StornoDocumentTask(this, target),
                true,
                (byte) 0);
    }
}
