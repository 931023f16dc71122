/*
 * Adjusts the held DocumentEditActivity3 to an orientation code. Code 2 makes linePromoLayout
 * horizontal and code 1 makes it vertical. On narrow screens the quantity, price and discount
 * boxes are also resized. The code is then always passed on to the activity's orientationHelper.
 */
package app.ui;

import android.content.res.Resources;
import android.widget.LinearLayout;
import net.cyneno.global2mobile.R;

final class LayoutOrientationListener
    implements FormActivity3.OrientationListener
{

    @Override
    public final void onOrientationChanged(int i)
    {
        if (i == 2)
        {
            ((LinearLayout)activity.findViewById(R.id.linePromoLayout)).setOrientation(0);
            // Widths are changed only when the screen is narrower than 550 dp. The width in pixels
            // is the dp figure times the system density, so 100 dp at density 2.0 gives 200 px,
            // cut to an int.
            if (activity.getResources().getConfiguration().screenWidthDp < 550)
            {
                ((android.widget.LinearLayout.LayoutParams)activity.quantityBox.getLayoutParams()).width = (int)(100F * Resources.getSystem().getDisplayMetrics().density);
                ((android.widget.LinearLayout.LayoutParams)activity.priceBox.getLayoutParams()).width = (int)(100F * Resources.getSystem().getDisplayMetrics().density);
                ((android.widget.LinearLayout.LayoutParams)activity.discountBox.getLayoutParams()).width = (int)(100F * Resources.getSystem().getDisplayMetrics().density);
            }
        } else
        if (i == 1)
        {
            ((LinearLayout)activity.findViewById(R.id.linePromoLayout)).setOrientation(1);
            // The same narrow-screen test applies here. With code 1 the boxes widen to 150 dp,
            // which is 300 px at density 2.0.
            if (activity.getResources().getConfiguration().screenWidthDp < 550)
            {
                ((android.widget.LinearLayout.LayoutParams)activity.quantityBox.getLayoutParams()).width = (int)(150F * Resources.getSystem().getDisplayMetrics().density);
                ((android.widget.LinearLayout.LayoutParams)activity.priceBox.getLayoutParams()).width = (int)(150F * Resources.getSystem().getDisplayMetrics().density);
                ((android.widget.LinearLayout.LayoutParams)activity.discountBox.getLayoutParams()).width = (int)(150F * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        // This runs for every code, after any layout change made above.
        activity.orientationHelper.onOrientationChanged(i);
    }

    LayoutOrientationListener(DocumentEditActivity3 documenteditactivity3)
    {
        activity = documenteditactivity3;
    }

    private DocumentEditActivity3 activity;
}
