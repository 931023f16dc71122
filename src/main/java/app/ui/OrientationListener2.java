/*
 * Orientation callback for an owning GLDokQryEdit. It lays out three of the owner's rows
 * horizontally in landscape and vertically in portrait, then passes the orientation on to
 * analPanel.
 */
package app.ui;

import android.content.res.Configuration;
import android.widget.LinearLayout;

final class OrientationListener2 implements FormActivity3.OrientationListener {

    private GLDokQryEdit owner;

    OrientationListener2(GLDokQryEdit panel) {
        this.owner = panel;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Any other value, such as undefined or square, leaves the three layouts as they are but
        // is still passed to analPanel.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            this.owner.promoLayout.setOrientation(LinearLayout.HORIZONTAL);

            this.owner.secondaryLayout.setOrientation(LinearLayout.HORIZONTAL);

            this.owner.quantityLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            this.owner.promoLayout.setOrientation(LinearLayout.VERTICAL);

            this.owner.secondaryLayout.setOrientation(LinearLayout.VERTICAL);

            this.owner.quantityLayout.setOrientation(LinearLayout.VERTICAL);
        }

        this.owner.analPanel.setGLOrientation(orientation);
    }
}
