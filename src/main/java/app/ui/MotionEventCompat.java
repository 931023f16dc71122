package app.ui;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Helper for accessing features in {@link MotionEvent} introduced after
 * API level 4 (Donut) in a backwards compatible fashion.
 */
public final class MotionEventCompat
{
	/**
	 * Interface for the full API.
	 */
	interface Impl
	{
		int findPointerIndex( MotionEvent event, int pointerId );

		int getPointerId( MotionEvent event, int pointerIndex );

		float getX( MotionEvent event, int pointerIndex );

		float getY( MotionEvent event, int pointerIndex );

		int getPointerCount( MotionEvent event );

		int getSource( MotionEvent event );

		float getAxisValue( MotionEvent event, int axis );
	}

	/**
	 * Interface implementation that doesn't use anything about v4 APIs.
	 */
	static class BaseImpl implements Impl
	{
		/**
		 * Below API 5 there is only one pointer, and its id is 0.
		 */
		@Override
		public int findPointerIndex( MotionEvent event, int pointerId )
		{
			// Base implementation can only handle pointer 0
			if ( pointerId == 0 )
			{
				return 0;
			}
			// -1 means the pointer id is not present in this event.
			return -1;
		}

		@Override
		public int getPointerId( MotionEvent event, int pointerIndex )
		{
			// Base implementation can only handle pointer 0
			if ( pointerIndex == 0 )
			{
				return 0;
			} else
			{
				// Callers must stay below getPointerCount, which is 1 here, or this throws.
				throw new IndexOutOfBoundsException( "Pre-Eclair does not support multiple pointers" );
			}
		}

		@Override
		public float getX( MotionEvent event, int pointerIndex )
		{
			// Base implementation can only handle pointer 0
			if ( pointerIndex == 0 )
			{
				return event.getX();
			} else
			{
				throw new IndexOutOfBoundsException( "Pre-Eclair does not support multiple pointers" );
			}
		}

		@Override
		public float getY( MotionEvent event, int pointerIndex )
		{
			// Base implementation can only handle pointer 0
			if ( pointerIndex == 0 )
			{
				return event.getY();
			} else
			{
				throw new IndexOutOfBoundsException( "Pre-Eclair does not support multiple pointers" );
			}
		}

		@Override
		public int getPointerCount( MotionEvent event )
		{
			// Always 1 here, so any loop over pointers only visits index 0.
			return 1;
		}

		@Override
		public int getSource( MotionEvent event )
		{
			// No source information exists below API 9.
			return 0;
		}

		@Override
		public float getAxisValue( MotionEvent event, int axis )
		{
			// Every axis reads as 0 below API 12.
			return 0;
		}
	}

	/**
	 * Interface implementation for devices with at least v5 APIs.
	 */
	static class Api5Impl extends BaseImpl
	{
		/**
		 * Overrides only the pointer methods. getSource and getAxisValue still return 0 from
		 * BaseImpl.
		 */
		@Override
		public int findPointerIndex( MotionEvent event, int pointerId )
		{
			return MotionEventCompat2.findPointerIndex( event, pointerId );
		}

		@Override
		public int getPointerId( MotionEvent event, int pointerIndex )
		{
			return MotionEventCompat2.getPointerId( event, pointerIndex );
		}

		@Override
		public float getX( MotionEvent event, int pointerIndex )
		{
			return MotionEventCompat2.getX( event, pointerIndex );
		}

		@Override
		public float getY( MotionEvent event, int pointerIndex )
		{
			return MotionEventCompat2.getY( event, pointerIndex );
		}

		@Override
		public int getPointerCount( MotionEvent event )
		{
			return MotionEventCompat2.getPointerCount( event );
		}
	}

	/**
	 * Interface implementation for devices with at least v12 APIs.
	 */
	static class Api12Impl extends Api9Impl
	{
		/**
		 * Extends Api9Impl, so it keeps getSource from API 9 and the pointer methods from API 5.
		 */
		@Override
		public float getAxisValue( MotionEvent event, int axis )
		{
			return AxisValueCompat.getAxisValue( event, axis );
		}
	}

	/**
	 * Interface implementation for devices with at least v9 APIs.
	 */
	static class Api9Impl extends Api5Impl
	{
		@Override
		public int getSource( MotionEvent event )
		{
			// Api12Impl inherits this.
			return MotionEventSource.getSource( event );
		}
	}

	/**
	 * Select the correct implementation to use for the current platform.
	 */
	static Impl	IMPL;
	static
	{
		// The levels are checked from highest to lowest, so the first match is the newest one
		// available. Each implementation inherits everything from the lower levels.
		if ( Build.VERSION.SDK_INT >= 12 )
		{
			IMPL = new Api12Impl();
		} else if ( Build.VERSION.SDK_INT >= 9 )
		{
			IMPL = new Api9Impl();
		} else if ( Build.VERSION.SDK_INT >= 5 )
		{
			IMPL = new Api5Impl();
		} else
		{
			IMPL = new BaseImpl();
		}
	}

	/**
	 * MotionEvent action is held in a bitfield with pointer indexing
	 * information. Use this method to get only the action constant. For
	 * example, calling <code>getActionMasked(MotionEvent)</code> on an
	 * ACTION_POINTER_DOWN event for pointer 1 will only return
	 * ACTION_POINTER_DOWN with no pointer id data.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @return The action of this MotionEvent without any pointer index
	 *         data.
	 */
	public static int getActionMasked( MotionEvent event )
	{
		// Action 0x0105 masks to 0x05, which is ACTION_POINTER_DOWN. The pointer index sits in the
		// next byte.
		return event.getAction() & 0xff;
	}

	/**
	 * MotionEvent action is held in a bitfield with pointer indexing
	 * information. For ACTION_POINTER_DOWN, ACTION_POINTER_UP,
	 * ACTION_POINTER_1_DOWN, and ACTION_POINTER_1_UP actions, you can
	 * use this method to get the index of the pointer that changed.
	 * 
	 * You may use this method on any MotionEvent but its return value
	 * is undefined for other actions.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @return The index of the pointer that changed if the action
	 *         matches ACTION_POINTER_DOWN, ACTION_POINTER_UP,
	 *         ACTION_POINTER_1_DOWN, or ACTION_POINTER_1_UP. Otherwise
	 *         returns an undefined value.
	 */
	public static int getActionIndex( MotionEvent event )
	{
		// (0x0105 & 0xff00) >> 8 gives pointer index 1.
		return (event.getAction() & 0xff00) >> 8;
	}

	/**
	 * Maps a pointer id to its index in this event. Below API 5 only id 0 is known.
	 */
	public static int findPointerIndex( MotionEvent event, int pointerId )
	{
		return IMPL.findPointerIndex( event, pointerId );
	}

	/**
	 * Returns the pointer identifier associated with a particular
	 * pointer data index in this event.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @param pointerIndex
	 *                Raw index of pointer to retrieve.
	 * 
	 * @return The pointer identifier of the selected pointer.
	 * 
	 * @see MotionEvent#getPointerId
	 */
	public static int getPointerId( MotionEvent event, int pointerIndex )
	{
		return IMPL.getPointerId( event, pointerIndex );
	}

	/**
	 * Return the X coordinate being reported by the indicated pointer.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @param pointerIndex
	 *                Index of the pointer whose axis value to return.
	 *                This is not a pointer identifier, rather an index
	 *                returned by findPointerIndex(int).
	 * @return Returns the X coordinate of the pointer. The meaning of
	 *         the X coordinate depends on the containing view.
	 * 
	 * @see MotionEvent#getX(int)
	 */
	public static float getX( MotionEvent event, int pointerIndex )
	{
		return IMPL.getX( event, pointerIndex );
	}

	/**
	 * Return the Y coordinate being reported by the indicated pointer.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @param pointerIndex
	 *                Index of the pointer whose axis value to return.
	 *                This is not a pointer identifier, rather an index
	 *                returned by findPointerIndex(int).
	 * @return Returns the Y coordinate of the pointer. The meaning of
	 *         the Y coordinate depends on the containing view.
	 * 
	 * @see MotionEvent#getY(int)
	 */
	public static float getY( MotionEvent event, int pointerIndex )
	{
		return IMPL.getY( event, pointerIndex );
	}

	/**
	 * Get the number of pointers of data contained in this event.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * 
	 * @return The number of pointers that have data in the event.
	 */
	public static int getPointerCount( MotionEvent event )
	{
		return IMPL.getPointerCount( event );
	}

	/**
	 * Returns the source of this event; 0 before API 9.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * 
	 * @return The source of the event.
	 */
	public static int getSource( MotionEvent event )
	{
		return IMPL.getSource( event );
	}

	/**
	 * Get the original raw axis value for a particular movement axis
	 * index.
	 * 
	 * @param event
	 *                Target MotionEvent.
	 * @param axis
	 *                The axis identifier for the axis value to retrieve.
	 * @return The original raw axis value if available, otherwise 0.
	 * 
	 * @see MotionEvent#getAxisValue(int)
	 */
	public static float getAxisValue( MotionEvent event, int axis )
	{
		// Returns 0 on any platform below API 12.
		return IMPL.getAxisValue( event, axis );
	}
}
