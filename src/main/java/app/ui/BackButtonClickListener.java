/*
 * Handles the analysis screen's back button: only when both the analysis panel and the data pass
 * their checks does it clear state, drop the saved focus, finish and navigate back to the parent
 * form.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackButtonClickListener implements GLButton.GLClickListener {
    private AnalysisActivity owner;

    BackButtonClickListener(AnalysisActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        if (owner.analPanel.isValid() && owner.isDataValid()) {
            owner.clearState();
            FormActivity3 nextForm = owner.parentForm;
            owner.savedFocus = null;
            owner.focusNext = false;
            owner.finish();
            owner.screen.navigator.back(nextForm);
        }
    }
}
