/*
 * Button handler that tells its number box to set up its edit box input type on each click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;

public final class NumberBoxInputListener implements GLButton.GLClickListener {
    private GLNumberBox box;

    public NumberBoxInputListener(GLNumberBox textBox) {
        box = textBox;
    }

    @Override
    public final void onClick() {
        box.setEditBoxInputType();
    }
}
