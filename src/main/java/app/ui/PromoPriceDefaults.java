/*
 * Preset filter map with the system promo code "0000000001", a null promo code and a promotional
 * prices caption.
 */
package app.ui;

import java.util.HashMap;

final class PromoPriceDefaults extends HashMap<String, Object> {
    private PromoListButtonListener owner;

    PromoPriceDefaults(PromoListButtonListener parent) {
        owner = parent;
        put("sys_promo_c", "0000000001");
        put("promo_c", null);
        put("caption", "Промоционални цени");
    }
}
