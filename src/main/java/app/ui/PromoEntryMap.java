/*
 * One row of the promotion choice list, built from a registry entry. It holds the promo code under
 * promo_c, the name under caption (an empty string when the name is null) and a null sys_promo_c.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

final class PromoEntryMap extends HashMap {

    private PromoListButtonListener parent;

    PromoEntryMap(PromoListButtonListener parent, Map.Entry entry) {
        super();
        this.parent = parent;
        put("sys_promo_c", null);
        put("promo_c", ((DocPromotions.PromoItem) entry.getValue()).promoCode);
        put("caption", ((DocPromotions.PromoItem) entry.getValue()).promoName != null
                ? ((DocPromotions.PromoItem) entry.getValue()).promoName : "");
    }
}
