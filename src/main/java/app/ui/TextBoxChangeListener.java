/*
 * Lookup result callback whose only action is calling GLExtendedTextBox.getHelpFormListener with
 * its text box; it does not read the activity or rows passed in.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public final class TextBoxChangeListener implements LookupActivity.ResultCallback {
    private GLExtendedTextBox textBox;

    public TextBoxChangeListener(GLExtendedTextBox box) {
        this.textBox = box;
    }

    @Override
    public final void onResult(LookupActivity activity, DataRow[] rows, DataRow col) {
        GLExtendedTextBox.getHelpFormListener(this.textBox);
    }
}
