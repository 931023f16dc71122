package app.ui;

import android.content.DialogInterface;

/**
 * "No" to taking no (more) gifts (ItemChoiceClick): nothing changes, and the next
 * recalculatePromos offers the gifts again.
 */
final class ItemChoiceCancelClick implements DialogInterface.OnClickListener {
    private final ItemChoiceClick parent;

    ItemChoiceCancelClick(ItemChoiceClick parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
