/*
 * For orientation 2 the three layouts get orientation 0, for 1 they get 1, and any other value
 * leaves them unchanged; analPanel receives every value.
 */
package app.ui;

final class OrientationChangeListener3 implements FormActivity3.OrientationListener {
	private DocumentEditActivity owner;

	OrientationChangeListener3(DocumentEditActivity activity) {
		super();
		owner = activity;
	}

	public final void onOrientationChanged(int orientation) {
		if (orientation == 2) {
			owner.panelLayout.setOrientation(0);
			owner.dimLayout.setOrientation(0);
			owner.stockLayout.setOrientation(0);
		} else {
			if (orientation == 1){
				owner.panelLayout.setOrientation(1);
				owner.dimLayout.setOrientation(1);
				owner.stockLayout.setOrientation(1);
			}
		}
		owner.analPanel.setGLOrientation(orientation);
	}
}
