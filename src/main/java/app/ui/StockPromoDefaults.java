/*
 * Preset filter map with a null system promo code, a null promo code and an all-goods caption.
 */
package app.ui;

import java.util.HashMap;

final class StockPromoDefaults extends HashMap<String, Object> {
    private PromoListButtonListener owner;

    StockPromoDefaults(PromoListButtonListener parent) {
        owner = parent;
        put("sys_promo_c", null);
        put("promo_c", null);
        put("caption", "Всички стоки");
    }
}
