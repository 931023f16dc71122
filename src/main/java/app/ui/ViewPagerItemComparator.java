/*
 * Orders ViewPager items by ascending position.
 */
package app.ui;

import android.support.v4.view.ViewPager;

import java.util.Comparator;

public final class ViewPagerItemComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ViewPager.ItemInfo first = (ViewPager.ItemInfo) obj;
        ViewPager.ItemInfo second = (ViewPager.ItemInfo) obj2;
        // The result is the difference of the positions. For example, positions 3 and 5 give -2,
        // so the item at 3 sorts first.
        return first.position - second.position;
    }
}
