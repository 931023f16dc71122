/*
 * Click listener attached to SubmitActivity's run button; each click calls SubmitActivity.submit,
 * which either starts a form reset or saves the entry.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RunClickHandler implements GLButton.GLClickListener {

    private SubmitActivity owner;


    RunClickHandler(SubmitActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        SubmitActivity v = owner;
        GLButton b = owner.runButton;

        SubmitActivity.submit(v);
    }
}
