package app.ui;

import android.widget.LinearLayout;

/** Lays the marks screen's sum row out horizontally (2) or vertically (1). */
final class OrientationLayoutAdjuster implements FormActivity3.OrientationListener {

    private MarkItemsActivity owner;

    OrientationLayoutAdjuster(MarkItemsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation == 2) {
            ((LinearLayout) this.owner.numberBox.getParent()).setOrientation(LinearLayout.HORIZONTAL);
        } else if (orientation == 1) {
            ((LinearLayout) this.owner.numberBox.getParent()).setOrientation(LinearLayout.VERTICAL);
        }
    }
}
