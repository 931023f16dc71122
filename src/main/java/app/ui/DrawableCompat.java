package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Helper for accessing {@link Drawable} features across different platform
 * versions.
 */
public final class DrawableCompat
{
	/**
	 * Interface implementation that doesn't use any API 4+ features.
	 */
	static class BaseImpl implements Impl
	{
		@Override
		public void setLayoutDirection( Drawable drawable, int layoutDirection )
		{
			// Do nothing
		}

		@Override
		public boolean isAutoMirrored( Drawable drawable )
		{
			// No auto-mirror support
			return false;
		}
	}

	/**
	 * Interface implementation for devices with at least v5 APIs.
	 */
	static class Api5Impl extends BaseImpl
	{ }

	/**
	 * Interface implementation for devices with at least v11 APIs.
	 */
	static class Api11Impl extends Api5Impl
	{ }

	/**
	 * Interface implementation for devices with at least v17 APIs.
	 */
	static class Api17Impl extends Api11Impl
	{
		@Override
		public void setLayoutDirection( Drawable drawable, int layoutDirection )
		{
			// Used from API 17 onward. Api19Impl and Api21Impl inherit it unchanged.
			LegacyDrawableCompat.setLayoutDirection( drawable, layoutDirection );
		}
	}

	/**
	 * Interface implementation for devices with at least v19 APIs.
	 */
	static class Api19Impl extends Api17Impl
	{
		@Override
		public boolean isAutoMirrored( Drawable drawable )
		{
			// Api21Impl and Api23Impl inherit this check.
			return DrawableMirrorUtils.isMirrored( drawable );
		}
	}

	/**
	 * Interface implementation for devices with at least v21 APIs.
	 */
	static class Api21Impl extends Api19Impl
	{ }

	/**
	 * Interface implementation for devices with at least v23 APIs.
	 */
	static class Api23Impl extends Api21Impl
	{
		@Override
		public void setLayoutDirection( Drawable drawable, int layoutDirection )
		{
			// From API 23 this replaces the API 17 path. isAutoMirrored still comes from
			// Api19Impl.
			DrawableCompat2.setLayoutDirection( drawable, layoutDirection );
		}
	}

	/**
	 * Interface for the full API.
	 */
	interface Impl
	{
		void setLayoutDirection( Drawable drawable, int layoutDirection );

		boolean isAutoMirrored( Drawable drawable );
	}

	/**
	 * Chosen once when the class loads and shared by every call.
	 */
	static Impl	IMPL;
	static
	{
		int sdk = Build.VERSION.SDK_INT;
		// The checks run from highest to lowest, so the newest matching level wins. Api5Impl and
		// Api11Impl behave exactly like BaseImpl, and Api21Impl behaves like Api19Impl.
		if ( sdk >= 23 )
		{
			IMPL = new Api23Impl();
		}
		else if ( sdk >= 21 )
		{
			IMPL = new Api21Impl();
		}
		else if ( sdk >= 19 )
		{
			IMPL = new Api19Impl();
		}
		else if ( sdk >= 17 )
		{
			IMPL = new Api17Impl();
		}
		else if ( sdk >= 11 )
		{
			IMPL = new Api11Impl();
		}
		else if ( sdk >= 5 )
		{
			IMPL = new Api5Impl();
		}
		else
		{
			IMPL = new BaseImpl();
		}
	}

	/**
	 * Returns whether the specified drawable is auto-mirrored. Always false
	 * before API 19.
	 *
	 * @param drawable
	 *                the drawable to check
	 * @return true if the drawable is auto-mirrored
	 */
	public static boolean isAutoMirrored( Drawable drawable )
	{
		// Returns false before API 19.
		return IMPL.isAutoMirrored( drawable );
	}

	/**
	 * Sets the layout direction of the drawable. Has no effect before API 17.
	 *
	 * @param drawable        the drawable to update.
	 * @param layoutDirection the layout direction to apply.
	 */
	public static void setLayoutDirection( Drawable drawable, int layoutDirection )
	{
		IMPL.setLayoutDirection( drawable, layoutDirection );
	}
}
