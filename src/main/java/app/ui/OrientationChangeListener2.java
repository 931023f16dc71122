/*
 * Adapts the analysis screen to an orientation change: value 2 places the goods box's container
 * horizontally and 1 vertically. Any other value leaves the layout alone, and the analysis panel
 * is told the orientation every time.
 */
package app.ui;

import android.widget.LinearLayout;

final class OrientationChangeListener2 implements FormActivity3.OrientationListener {
    private AnalysisActivity owner;

    OrientationChangeListener2(AnalysisActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation == 2)
            ((LinearLayout) owner.bibgoodBox.getParent()).setOrientation(LinearLayout.HORIZONTAL);
        else if (orientation == 1)
            ((LinearLayout) owner.bibgoodBox.getParent()).setOrientation(LinearLayout.VERTICAL);
        owner.analPanel.setGLOrientation(orientation);
    }
}
