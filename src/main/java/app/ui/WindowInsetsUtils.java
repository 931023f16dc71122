package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Utility class for handling Android window insets (status bar, navigation bar).
 */
public class WindowInsetsUtils
{

	/**
	 * Only static helpers; the constructor is package-private.
	 */
	WindowInsetsUtils() {}

	/**
	 * Index 0 of the styled attributes obtained from this array is colorPrimaryDark.
	 */
	static private final int[] primaryDarkAttr = {android.R.attr.colorPrimaryDark};

	/**
	 * Sets up edge-to-edge window insets for a view.
	 *
	 * @param view the root view to apply insets to
	 */
	public static void setupEdgeToEdge(View view)
	{
		// Only InsetsLayout roots get the listener; other views are left unchanged.
		// LAYOUT_FULLSCREEN lets content draw under the status bar, so the listener has to apply
		// the insets.
		if(view instanceof InsetsLayout)
		{
			view.setOnApplyWindowInsetsListener(new InsetsListener());
			view.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	static class InsetsListener implements View.OnApplyWindowInsetsListener
	{
		@Override
		public WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
		{
			((InsetsLayout) v).setChildInsets(insets, insets.getSystemWindowInsetTop() > 0);
			// Consumed so the default dispatch does not apply them a second time. Children get
			// them through setChildInsets.
			return insets.consumeSystemWindowInsets();
		}
	}

	/**
	 * Dispatches window insets to a child view with side-specific adjustments.
	 * For Gravity.LEFT the right inset is dropped, for Gravity.RIGHT the left inset.
	 *
	 * @param view the child view
	 * @param insets the window insets
	 * @param navGravity the side gravity (Gravity.LEFT or Gravity.RIGHT)
	 */
	@SuppressWarnings("deprecation")
	public static void dispatchInsetsForSide(View view, Object insets, int navGravity)
	{
		// insets must be a WindowInsets, otherwise the cast throws ClassCastException. Any other
		// gravity passes all four sides unchanged. Example: LEFT with left 0, top 24, right 48,
		// bottom 0 dispatches left 0, top 24, right 0, bottom 0.
		WindowInsets wi = (WindowInsets) insets;
		if (navGravity == Gravity.LEFT)
		{
			wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
				wi.getSystemWindowInsetTop(), 0, wi.getSystemWindowInsetBottom());
		}
		else if (navGravity == Gravity.RIGHT)
		{
			wi = wi.replaceSystemWindowInsets(0, wi.getSystemWindowInsetTop(),
				wi.getSystemWindowInsetRight(), wi.getSystemWindowInsetBottom());
		}
		view.dispatchApplyWindowInsets(wi);
	}

	/**
	 * Applies window insets as margins with side-specific adjustments.
	 * For Gravity.LEFT the right inset is dropped, for Gravity.RIGHT the left inset.
	 *
	 * @param mlp the MarginLayoutParams to apply insets to
	 * @param insets the window insets
	 * @param navGravity the side gravity (Gravity.LEFT or Gravity.RIGHT)
	 */
	@SuppressWarnings("deprecation")
	public static void applyInsetsToMargins(ViewGroup.MarginLayoutParams mlp,
		Object insets, int navGravity)
	{
		WindowInsets wi = (WindowInsets) insets;
		if (navGravity == Gravity.LEFT)
		{
			wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
				wi.getSystemWindowInsetTop(), 0, wi.getSystemWindowInsetBottom());
		}
		else if (navGravity == Gravity.RIGHT)
		{
			wi = wi.replaceSystemWindowInsets(0, wi.getSystemWindowInsetTop(),
				wi.getSystemWindowInsetRight(), wi.getSystemWindowInsetBottom());
		}
		// All four margins are overwritten, not added to, so any existing margins are lost.
		mlp.leftMargin = wi.getSystemWindowInsetLeft();
		mlp.topMargin = wi.getSystemWindowInsetTop();
		mlp.rightMargin = wi.getSystemWindowInsetRight();
		mlp.bottomMargin = wi.getSystemWindowInsetBottom();
	}

	/**
	 * Gets the status bar height from WindowInsets.
	 * Returns 0 if insets are null.
	 *
	 * @param insets the window insets
	 * @return the status bar height in pixels
	 */
	public static int getStatusBarHeight(Object insets)
	{
		// Null insets give 0.
		if (insets == null) return 0;
		WindowInsets wi = (WindowInsets) insets;
		return wi.getSystemWindowInsetTop();
	}

	/**
	 * Gets the primary dark drawable from the current theme.
	 *
	 * @param ctx the context to get theme from
	 * @return the drawable for colorPrimaryDark
	 */
	public static Drawable getPrimaryDarkDrawable(Context ctx)
	{
		TypedArray ta = ctx.obtainStyledAttributes(primaryDarkAttr);
		try
		{
			// Returns null when the theme does not define the attribute. The array is recycled in
			// every case.
			return ta.getDrawable(0);
		}
		finally
		{
			ta.recycle();
		}
	}
}
