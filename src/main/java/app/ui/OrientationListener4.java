/*
 * Relays orientation changes from its form activity to the layout that holds the value box by
 * switching that layout's orientation.
 */
package app.ui;

import android.widget.LinearLayout;

final class OrientationListener4 implements FormActivity3.OrientationListener {
    private FormActivity2 owner;

    OrientationListener4(FormActivity2 owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onOrientationChanged(int currentOrientation) {
        // Code 2 sets layout orientation 0 and code 1 sets orientation 1; any other code leaves
        // the layout unchanged.
        if (currentOrientation == 2) {
            ((LinearLayout) this.owner.valueBox.getParent()).setOrientation(0);
        } else if (currentOrientation == 1) {
            ((LinearLayout) this.owner.valueBox.getParent()).setOrientation(1);
        }
    }
}
