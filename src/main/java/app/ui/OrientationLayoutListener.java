/*
 * Rearranges the payment screen's horizontalLayout when orientation changes, then forwards the
 * same value to the activity's orientationHelper. A value of 2 lays the row out horizontally and 1
 * vertically. On narrow screens it also resizes the amount, tax and quantity boxes.
 */
package app.ui;

import android.content.res.Resources;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.R;

final class OrientationLayoutListener
        implements FormActivity3.OrientationListener
{
    private PaymentActivity activity;

    OrientationLayoutListener(PaymentActivity param) {
        this.activity = param;
    }

    @Override
    public final void onOrientationChanged(int param) {
        int i;
        LinearLayout layout;
        // Any value other than 2 or 1 leaves layout and widths untouched but is still forwarded to
        // the helper below.
        if (param == 2) {
            layout = activity.findViewById(R.id.horizontalLayout);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            i = activity.getResources().getConfiguration().screenWidthDp;
            // Widths are only changed below 550 dp. Wider screens keep the widths from the layout
            // resources.
            if (i < 550) {
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) ((GLNumberBox) activity.findViewById(R.id.taxBoxC)).getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) ((GLNumberBox) activity.findViewById(R.id.quantityBoxC)).getLayoutParams()).width = (int) (100.0f * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        else if (param == 1) {
            layout = activity.findViewById(R.id.horizontalLayout);
            layout.setOrientation(LinearLayout.VERTICAL);
            i = activity.getResources().getConfiguration().screenWidthDp;
            // In vertical layout each box gets 150 dp, for example 150 × 1.5 = 225 px.
            if (i < 550) {
                ((LinearLayout.LayoutParams) activity.amountBox.getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) ((GLNumberBox) activity.findViewById(R.id.taxBoxC)).getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
                ((LinearLayout.LayoutParams) ((GLNumberBox) activity.findViewById(R.id.quantityBoxC)).getLayoutParams()).width = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        // The helper runs after the layout changes on every call, including for unmatched values.
        activity.orientationHelper.onOrientationChanged(param);
    }
}
