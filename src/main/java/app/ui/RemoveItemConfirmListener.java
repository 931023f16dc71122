/*
 * Confirms a cancel on the analysis screen. It removes the current item from the navigator's extra
 * list by collectionIndex, clears the saved focus, finishes the screen and navigates back to the
 * parent form.
 */
package app.ui;

import android.content.DialogInterface;

final class RemoveItemConfirmListener implements DialogInterface.OnClickListener {
    private CancelClickListener2 owner;

    RemoveItemConfirmListener(CancelClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface confirmation, int which) {
        owner.owner.screen.navigator.extraList.remove(owner.owner.collectionIndex);
        FormActivity3 nextForm = owner.owner.parentForm;
        owner.owner.savedFocus = null;
        owner.owner.focusNext = false;
        owner.owner.finish();
        owner.owner.screen.navigator.back(nextForm);
    }
}
