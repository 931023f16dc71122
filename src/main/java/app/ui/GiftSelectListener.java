/*
 * Applies the gift the user picked from the list.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class GiftSelectListener
implements DialogInterface.OnClickListener {
    private GiftListClickListener owner;
    private final ArrayList gifts;

    GiftSelectListener(GiftListClickListener giftListClickListener, ArrayList arrayList) {
        this.owner = giftListClickListener;
        this.gifts = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The dialog is dismissed first, then applyPromotion runs with the screen's context as a
        // FormActivity3, the selected key and the gift at the clicked index.
        dialogInterface.dismiss();
        // n indexes the gifts list, which was filled in step with the labels, so it matches the
        // clicked row.
        GridFormActivity.getFormData(this.owner.owner).applyPromotion((FormActivity3) this.owner.owner.secondaryButton.getContext(),
                GridFormActivity.getFormData(this.owner.owner).selectedKey, (DocPromotions.PromoItem.PromoGood) this.gifts.get(n));
    }
}
