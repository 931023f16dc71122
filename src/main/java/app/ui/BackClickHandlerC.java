/*
 * Button click listener that passes its DocumentGridHost to DocumentGridHost.openCurrentLine on
 * each click and holds no other state.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackClickHandlerC implements GLButton.GLClickListener {

    private DocumentGridHost owner;


    BackClickHandlerC(DocumentGridHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        DocumentGridHost v = owner;
        DocumentGridHost.openCurrentLine(v);
    }
}
