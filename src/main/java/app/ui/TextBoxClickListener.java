/*
 * On click, opens the extended text box's help form, but does nothing while the global PrintConfig
 * processing or locked flag is set.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public final class TextBoxClickListener implements View.OnClickListener {
    private GLExtendedTextBox textBox;

    public TextBoxClickListener(GLExtendedTextBox box) {
        this.textBox = box;
    }

    @Override
    public final void onClick(View v) {
        if (!(PrintConfig.processing || PrintConfig.locked)) {
            this.textBox.openHelpForm();
        }
    }
}
