/*
 * Click listener that calls resetForm on its SubmitActivity; in that activity it is attached to
 * the cancel button.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ResetClickHandler implements GLButton.GLClickListener {

    private SubmitActivity owner;


    ResetClickHandler(SubmitActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        SubmitActivity v = owner;
        GLButton b = owner.runButton;
        v.resetForm();
    }
}
