/*
 * On each click, hands the text box given to the constructor to GLTextBox.refreshInputType to
 * recompute its input type.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;

public final class TextBoxLabelListener
implements GLButton.GLClickListener {
    private GLTextBox textBox;

    public TextBoxLabelListener(GLTextBox gLTextBox) {
        this.textBox = gLTextBox;
    }

    @Override
    public final void onClick() {
        GLTextBox.refreshInputType(this.textBox);
    }
}
