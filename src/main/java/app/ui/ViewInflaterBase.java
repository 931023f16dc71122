/*
 * Activity base whose view creation first tries createView.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

abstract class ViewInflaterBase extends InflaterActivity {

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        View createView = createView(view, str, context, attributeSet);
        // A null result falls back to the superclass's four-argument onCreateView only on API 11
        // and above. Below that, null is returned unchanged.
        return (createView == null && Build.VERSION.SDK_INT >= 11) ? super.onCreateView(view, str, context, attributeSet) : createView;
    }
}
