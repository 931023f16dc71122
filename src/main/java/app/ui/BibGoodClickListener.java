/*
 * Click handler that fills two widgets from the selected promotion's entry for the current grid
 * row's goods code. It only acts when a promotion is selected, its type is one of the four
 * stock-based price-rule types, and the grid has a current row.
 */
package app.ui;

import android.view.View;

final class BibGoodClickListener
implements View.OnClickListener {
    private GridFormActivity owner;

    BibGoodClickListener(GridFormActivity gridFormActivity) {
        this.owner = gridFormActivity;
    }

    @Override
    public final void onClick(View view) {
        if (GridFormActivity.getFormData(this.owner).selectedKey != null && (GridFormActivity.getFormData(this.owner).selectedKey.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaStoka) || GridFormActivity.getFormData(this.owner).selectedKey.promoType.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaStoka) || GridFormActivity.getFormData(this.owner).selectedKey.promoType.equals(PrintConfig.PriceRuleType.CenaPriKolichestvoZaStoka) || GridFormActivity.getFormData(this.owner).selectedKey.promoType.equals(PrintConfig.PriceRuleType.CenaPriSumaZaStoka)) && this.owner.grid.table.navigator.getCurrentRow() != null) {
            DocPromotions.PromoItem itemState = GridFormActivity.getFormData(this.owner).selectedKey;
            String goodCode = this.owner.grid.table.navigator.getCurrentRow().get("bibgood_c").toString();
            DocPromotions.PromoItem.PromoGood promoGood = itemState.goodsByCode.get(goodCode);
            // If the goods code is not in goodsByCode, both widgets keep their old content. A null
            // description clears the label instead.
            if (promoGood != null) {
                GridFormActivity.getValueLabel(this.owner).setText(promoGood.description != null ? promoGood.description : "");
                GridFormActivity.getQuantityBox(this.owner).setValue(promoGood.price);
            }
        }
    }
}
