/*
 * When the GL button is clicked, passes the owner and the owner's confirmButton to
 * ClickHost.onConfirmClick.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickListener4 implements GLButton.GLClickListener
{
    private ClickHost owner;

    ButtonClickListener4(ClickHost activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick() {
        ClickHost.onConfirmClick(this.owner, this.owner.confirmButton);
    }
}
