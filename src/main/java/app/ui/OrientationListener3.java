/*
 * Switches the two field containers of the edit screen together when the orientation value
 * changes.
 */
package app.ui;

final class OrientationListener3 implements FormActivity3.OrientationListener {
    private DocumentEditActivity2 screen;

    OrientationListener3(DocumentEditActivity2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Value 2 sets both containers to orientation 0 and value 1 sets both to 1; any other
        // value leaves them as they are.
        if (orientation == 2) {
            this.screen.mainFields.setOrientation(0);
            this.screen.extraFields.setOrientation(0);
        } else if (orientation == 1) {
            this.screen.mainFields.setOrientation(1);
            this.screen.extraFields.setOrientation(1);
        }

    }
}
