/*
 * Button handler whose only action is asking its owning host to clear its fields.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ForwardClickListener implements GLButton.GLClickListener {
    private ClickHost owner;

    ForwardClickListener(ClickHost owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick() {
        this.owner.clearFields();
    }
}
