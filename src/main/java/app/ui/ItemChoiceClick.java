/*
 * Choice dialog listener for a promotion: it dismisses the dialog, then either applies the picked
 * promo good to the entry's PromoItem or asks to confirm an extra option.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

final class ItemChoiceClick implements DialogInterface.OnClickListener {
    final DocPromotions outer;
    private final ArrayList choices;
    private final Map.Entry entry;
    private final ArrayList labels;

    ItemChoiceClick(DocPromotions outer, ArrayList choices, Map.Entry entry, ArrayList labels) {
        this.outer = outer;
        this.choices = choices;
        this.entry = entry;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Positions past the end of choices read labels instead, e.g. with 2 choices position 2
        // shows labels.get(2) plus a question mark in a yes/no dialog.
        if (choices.size() > which) {
            outer.owner.applyPromotion(outer.owner, (DocPromotions.PromoItem) entry.getValue(),
                    (DocPromotions.PromoItem.PromoGood) choices.get(which));
        } else {
            new MessageDialog(outer.owner, "Внимание!",
                    new StringBuilder(String.valueOf((String) labels.get(which))).append("?").toString(),
                    "YESNO", new ItemChoiceConfirmClick(this, entry), new ItemChoiceCancelClick(this));
        }
    }
}
