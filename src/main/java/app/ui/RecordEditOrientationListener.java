/*
 * Adjusts the RecordEditActivity layout on an orientation change, then forwards the change to the
 * activity's orientationHandler. Landscape lays layout1 out horizontally and portrait vertically.
 * On screens narrower than 550 dp the quantity, count and amount boxes are also resized: narrower
 * in landscape, so they fit side by side. Any other orientation value changes nothing here but is
 * still forwarded.
 */
package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.R;

final class RecordEditOrientationListener implements FormActivity3.OrientationListener {

    private RecordEditActivity activity;

    RecordEditOrientationListener(RecordEditActivity recordEditActivity) {
        this.activity = recordEditActivity;
    }

    @Override
    public final void onOrientationChanged(int i) {
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout) activity.findViewById(R.id.layout1)).setOrientation(LinearLayout.HORIZONTAL);
            // Widths are set in pixels as dp times the system display density. At density 2.0, 100
            // dp gives 200 px; the portrait branch's 150 dp gives 300 px.
            if (activity.getResources().getConfiguration().screenWidthDp < 550) {
                ((LinearLayout.LayoutParams) activity.quantityBox.getLayoutParams()).width = (int) (100.0F * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.countBox.getLayoutParams()).width = (int) (100.0F * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (100.0F * Resources.getSystem().getDisplayMetrics().density);
            }
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            ((LinearLayout) activity.findViewById(R.id.layout1)).setOrientation(LinearLayout.VERTICAL);
            if (activity.getResources().getConfiguration().screenWidthDp < 550) {
                ((LinearLayout.LayoutParams) activity.quantityBox.getLayoutParams()).width = (int) (150.0F * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.countBox.getLayoutParams()).width = (int) (150.0F * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (150.0F * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        // This runs for every orientation value, after this listener's own layout changes.
        activity.orientationHandler.onOrientationChanged(i);
    }
}
