/*
 * Abstract source of one View per position, with a check for whether it is ready.
 */
package app.ui;

import android.view.View;

public abstract class ItemViewProvider
{
    public abstract View getView(int position);
    public abstract boolean isReady();
}
