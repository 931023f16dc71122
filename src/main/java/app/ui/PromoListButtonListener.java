/*
 * On click, builds the promotion choice list from the form's promotion registry and shows it in a
 * ChoiceDialog. Entries of eight per-stock or per-list types become PromoEntryMap rows sorted with
 * PromoComparator. Default rows are then inserted at the front, depending on which other types the
 * registry contains. Captions are read from the rows in their final order, and the row list goes
 * to PromoDialogListener along with the context, so list positions match the captions shown.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLButton;

final class PromoListButtonListener implements GLButton.GLClickListener {

    private GridFormActivity owner;

    PromoListButtonListener(GridFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // With no registry, the click does nothing.
        if (GridFormActivity.getFormData(this.owner).promoRegistry != null) {
            ArrayList localArrayList = new ArrayList<>();
            for (Map.Entry<String, DocPromotions.PromoItem> localPromoEntry
                    : GridFormActivity.getFormData(this.owner).promoRegistry.promos.entrySet()) {
                DocPromotions.PromoItem localPromoItem = localPromoEntry.getValue();
                // Only these eight promotion types become rows. Every other type is skipped here.
                if (!localPromoItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaStoka)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaStoka)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.CenaPriKolichestvoZaStoka)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.CenaPriSumaZaStoka)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)
                        && !localPromoItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriSumaZaSpisukOtStoki)) {
                    continue;
                }
                localArrayList.add(new PromoEntryMap(this, localPromoEntry));
            }

            Collections.sort(localArrayList, new PromoComparator(this));
            // A PromoCodeDefaults row is added once if any entry is PromoPaket. The break stops a
            // second insertion.
            for (Map.Entry<String, DocPromotions.PromoItem> localPromoEntry
                    : GridFormActivity.getFormData(this.owner).promoRegistry.promos.entrySet()) {
                if (localPromoEntry.getValue().promoType.equals(PrintConfig.PriceRuleType.PromoPaket)) {
                    localArrayList.add(0, new PromoCodeDefaults(this));
                    break;
                }
            }
            // Inserted at index 0 after the PromoPaket check, so this row comes before
            // PromoCodeDefaults.
            for (Map.Entry<String, DocPromotions.PromoItem> localPromoEntry
                    : GridFormActivity.getFormData(this.owner).promoRegistry.promos.entrySet()) {
                if (localPromoEntry.getValue().promoType.equals(PrintConfig.PriceRuleType.Korektiv)
                        || localPromoEntry.getValue().promoType.equals(PrintConfig.PriceRuleType.Cena)) {
                    localArrayList.add(0, new PromoPriceDefaults(this));
                    break;
                }
            }
            // Always first. A registry holding all three kinds ends up ordered as stock defaults,
            // price defaults, code defaults, then the sorted promo rows.
            localArrayList.add(0, new StockPromoDefaults(this));
            ArrayList localArrayList1 = new ArrayList<>();
            for (int i = 0; i < localArrayList.size(); i++) {
                // Each row needs a non-null caption, because toString is called on it.
                // PromoEntryMap stores an empty string for a missing name.
                localArrayList1.add(((HashMap) localArrayList.get(i)).get("caption").toString());
            }

            Context localContext = this.owner.actionButton.getContext();
            new ChoiceDialog(this.owner.actionButton.getContext(),
                    "\u0422\u0435\u043a\u0443\u0449\u0438 \u043f\u0440\u043e\u043c\u043e\u0446\u0438\u0438",
                    localArrayList1, new PromoDialogListener(this, localContext, localArrayList), true);
            return;
        }
    }
}
