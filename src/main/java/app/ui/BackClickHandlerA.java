/*
 * Button click listener that forwards each click to the static loadReciepts method of the
 * DocumentGridHost it was built with.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackClickHandlerA implements GLButton.GLClickListener {

    private DocumentGridHost owner;


    BackClickHandlerA(DocumentGridHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        DocumentGridHost v = owner;
        DocumentGridHost.loadReciepts(v);
    }
}
