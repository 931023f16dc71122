/*
 * Button click handler that commits the static DocumentGridHost session each time the button is
 * clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionButtonListener2 implements GLButton.GLClickListener {
    private DocumentGridHost owner;

    ActionButtonListener2(DocumentGridHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        DocumentGridHost.session.commit();
    }
}
