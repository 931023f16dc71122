package app.ui;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders the entries of the current-promotions list (PromoListButtonListener) by caption.
 */
final class PromoComparator implements Comparator {
    private PromoListButtonListener parent;

    PromoComparator(PromoListButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((HashMap) lhs).get("caption").toString().compareTo(((HashMap) rhs).get("caption").toString());
    }
}
