/*
 * Result listener for GLExtendedTextBox whose onResult takes no action when a result arrives.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

final class TextBoxCallbackNoop implements GLExtendedTextBox.ResultListener {
    private EntryFormActivity owner;

    TextBoxCallbackNoop(EntryFormActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onResult() {

    }
}
