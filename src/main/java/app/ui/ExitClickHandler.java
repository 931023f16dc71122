/*
 * Click listener that clears the owner's saved focus and focus-next flag, then closes the
 * DocumentGridHost through its FormActivity3 finish.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExitClickHandler implements GLButton.GLClickListener {

    private DocumentGridHost owner;


    ExitClickHandler(DocumentGridHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        FormActivity3 v = owner;

        v.savedFocus = null;
        v.focusNext = false;

        v.finish();
    }
}
