/*
 * Cancel handler for a selection form: with more than one key selected it warns in a yes/no dialog
 * that cancelling takes the good out of the multiple selection, leaving the yes answer to
 * DialogRemoveListener.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelClickListener3 implements GLButton.GLClickListener {
    final FormActivity2 owner;

    CancelClickListener3(FormActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        int selSize = owner.host.selection.selectedKeys.size();
        if (selSize > 1) {
            MessageDialog cd = new MessageDialog(owner.submitButton.getContext(),
                    "Внимание!",
                    "Ако се откажете, стоката ще бъде извадена от множествения избор!",
                    "YESNO",
                    new DialogRemoveListener(this),
                    null);
        } else {
            // With one key or none, the selection is cleared, focus tracking reset and the form
            // closed at once.
            owner.host.selection.selectedKeys.clear();
            owner.savedFocus = null;
            owner.focusNext = false;
            owner.finish();
        }
    }
}
