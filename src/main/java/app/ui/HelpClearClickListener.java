/*
 * On click, clears the extended text box's help result by passing null to setHelpResult, whichever
 * view was clicked.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public final class HelpClearClickListener implements View.OnClickListener {
    private GLExtendedTextBox textBox;

    public HelpClearClickListener(GLExtendedTextBox box) {
        this.textBox = box;
    }

    @Override
    public final void onClick(View v) {
        this.textBox.setHelpResult(null);
    }
}
