package app.ui;

import android.content.DialogInterface;

import java.util.Map;

/**
 * "Yes" to taking no (more) gifts of a promotion (ItemChoiceClick): the promotion is skipped, so
 * recalculatePromos offers its gifts no more.
 */
final class ItemChoiceConfirmClick implements DialogInterface.OnClickListener {
    private final ItemChoiceClick parent;
    private final Map.Entry entry;

    ItemChoiceConfirmClick(ItemChoiceClick parent, Map.Entry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((DocPromotions.PromoItem) entry.getValue()).skipped = true;
    }
}
