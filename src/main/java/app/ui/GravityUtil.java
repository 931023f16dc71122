/*
 * Static wrapper that resolves relative (start/end) gravity to absolute left/right for a given
 * layout direction.
 */
package app.ui;

import android.view.Gravity;

class GravityUtil
{
	public static int absoluteGravity(int gravity, int layoutDirection)
	{
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}
}
