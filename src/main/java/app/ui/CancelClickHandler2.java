/*
 * Click listener that hands its owning SubmitActivity to SubmitActivity.confirmExit, which either
 * asks for confirmation or closes the activity at once.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelClickHandler2 implements GLButton.GLClickListener {

    private SubmitActivity owner;


    CancelClickHandler2(SubmitActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        SubmitActivity v = owner;
        GLButton b = owner.backButton;
        
        SubmitActivity.confirmExit(v);
    }
}
