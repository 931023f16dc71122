/*
 * Holder for a ViewGroup and a public int index. The no-argument constructor leaves the group null
 * and the index 0.
 */
package app.ui;

import android.view.ViewGroup;

public final class ViewGroupHolder {
    public int index;
    private ViewGroup group;

    public ViewGroupHolder(ViewGroup vG) {
        this.group = vG;
    }

    public ViewGroupHolder() {
    }
}
