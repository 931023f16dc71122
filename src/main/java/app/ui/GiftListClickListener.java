/*
 * Lists the gift goods of the form's selected promotion key in a ChoiceDialog. Each entry of
 * giftsByCode adds one gift and one label, so the two lists stay in the same order. When
 * giftsAvailable is set, the dialog is titled "Подаръци" and gets no selection listener. Otherwise
 * it is titled with the key's gift status message and a GiftSelectListener receives the gifts
 * list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLButton;

final class GiftListClickListener
implements GLButton.GLClickListener {
    final GridFormActivity owner;

    GiftListClickListener(GridFormActivity gridFormActivity) {
        this.owner = gridFormActivity;
    }

    @Override
    public final void onClick() {
        ArrayList<String> labels = new ArrayList<String>();
        // Index n of a clicked label is the same as index n in gifts, which GiftSelectListener
        // relies on.
        ArrayList<DocPromotions.PromoItem.PromoGood> gifts = new ArrayList<DocPromotions.PromoItem.PromoGood>();
        for (Map.Entry entry : GridFormActivity.getFormData(this.owner).selectedKey.giftsByCode.entrySet()) {
            gifts.add((DocPromotions.PromoItem.PromoGood) entry.getValue());
            // A label is the sold quantity formatted with the form's quantityScale, then " x ",
            // then the catalog row's bibgood_n. With a null catalog row it is just the quantity
            // and " x ".
            labels.add(new StringBuilder(String.valueOf(SettingsLoader.format(Double.valueOf(((DocPromotions.PromoItem.PromoGood) entry.getValue()).soldQuantity),
                    GridFormActivity.getFormData(this.owner).quantityScale))).append(" x ")
                    .append(((DocPromotions.PromoItem.PromoGood) entry.getValue()).catalogRow != null
                    ? ((DocPromotions.PromoItem.PromoGood) entry.getValue()).catalogRow.get("bibgood_n").toString() : "").toString());
        }
        // With giftsAvailable set, the dialog only shows the list, because its listener is null.
        if (GridFormActivity.getFormData(this.owner).selectedKey.giftsAvailable) {
            new ChoiceDialog(this.owner.secondaryButton.getContext(), "Подаръци", labels, null, true);
            return;
        }
        new ChoiceDialog(this.owner.secondaryButton.getContext(), GridFormActivity.getFormData(this.owner).selectedKey.getGiftStatusMessage(), labels, new GiftSelectListener(this, gifts), true);
    }
}
