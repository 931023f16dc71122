/*
 * Handles cancel on the analysis screen. With more than one entry in the navigator's extra list it
 * asks for YES/NO confirmation, warning that the item leaves the multiple selection. Otherwise it
 * empties the list and finishes without navigating back.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelClickListener2 implements GLButton.GLClickListener {
    final AnalysisActivity owner;

    CancelClickListener2(AnalysisActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        if (owner.screen.navigator.extraList.size() > 1) {
            new MessageDialog(owner.secondButton.getContext(),
                    "Внимание!",
                    "Ако се откажете, стоката ще бъде извадена от множествения избор!",
                    "YESNO", new RemoveItemConfirmListener(this), null);
        } else {
            owner.screen.navigator.extraList.clear();
            owner.savedFocus = null;
            owner.focusNext = false;
            owner.finish();
        }
    }
}
