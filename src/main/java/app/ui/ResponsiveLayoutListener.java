/*
 * Rearranges the order edit screen's horizontalLayout for the orientation value it receives: 2
 * makes it horizontal and 1 makes it vertical. Below 550 dp screen width it also sets the tax,
 * amount and quantity boxes to a fixed width. The value is then passed to the activity's
 * orientationHelper.
 */
package app.ui;

import android.content.res.Resources;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.R;

final class ResponsiveLayoutListener
        implements FormActivity3.OrientationListener
{
    private OrderEditActivity activity;

    ResponsiveLayoutListener(OrderEditActivity param) {
        activity = param;
    }

    @Override
    public final void onOrientationChanged(int param) {
        LinearLayout linearlayout;
        if (param == 2) {
            linearlayout = (LinearLayout) activity.findViewById(R.id.horizontalLayout);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            // Widths use the system display density, so at density 3.0 each box becomes 300 px
            // here and 450 px in the vertical branch.
            if (activity.getResources().getConfiguration().screenWidthDp < 550) {
                ((LinearLayout.LayoutParams) activity.taxBox.getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.quantityBox.getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        else if (param == 1) {
            linearlayout = (LinearLayout) activity.findViewById(R.id.horizontalLayout);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            if (activity.getResources().getConfiguration().screenWidthDp < 550) {
                ((LinearLayout.LayoutParams) activity.taxBox.getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) activity.quantityBox.getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        // Reached for every value, so the helper also sees values that matched neither branch.
        activity.orientationHelper.onOrientationChanged(param);
    }
}
