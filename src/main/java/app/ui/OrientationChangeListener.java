/*
 * Re-lays out EntryFormActivity when the device orientation changes: the secondLayout container
 * becomes horizontal in landscape and vertical in portrait. On screens narrower than 550 dp, the
 * number, quantity and limit boxes get a fixed width. That width is smaller in landscape, where
 * the boxes share one row. Any other orientation value leaves the layout untouched.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.content.res.Configuration;
import android.widget.LinearLayout;

final class OrientationChangeListener implements
		FormActivity2.OrientationListener {
	private EntryFormActivity activity;

	OrientationChangeListener(EntryFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((LinearLayout) activity.findViewById(R.id.secondLayout))
					.setOrientation(LinearLayout.HORIZONTAL);
			// Widths are given in dp and converted to pixels with the system display density; at
			// density 2.0, 100 dp becomes 200 px, truncated to int.
			if (activity.getResources().getConfiguration().screenWidthDp < 550) {
				((LinearLayout.LayoutParams) activity.numberBox
						.getLayoutParams()).width = (int) (100.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
				((LinearLayout.LayoutParams) activity.quantityBox
						.getLayoutParams()).width = (int) (100.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
				((LinearLayout.LayoutParams) activity.limitBox
						.getLayoutParams()).width = (int) (100.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
			}
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			((LinearLayout) activity.findViewById(R.id.secondLayout))
					.setOrientation(LinearLayout.VERTICAL);
			// Portrait uses 150 dp, so at density 1.5 each box is 225 px wide; screens of 550 dp
			// or more keep their existing widths.
			if (activity.getResources().getConfiguration().screenWidthDp < 550) {
				((LinearLayout.LayoutParams) activity.numberBox
						.getLayoutParams()).width = (int) (150.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
				((LinearLayout.LayoutParams) activity.quantityBox
						.getLayoutParams()).width = (int) (150.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
				((LinearLayout.LayoutParams) activity.limitBox
						.getLayoutParams()).width = (int) (150.0F * android.content.res.Resources
						.getSystem().getDisplayMetrics().density);
			}
		}
	}
}
