/*
 * Routes view operations through one implementation chosen once by platform API level, so callers
 * need no version checks. A static initializer picks the newest subclass whose level the device
 * meets, from Api23Compat down to BaseViewCompatImpl. Each level extends the one below and
 * overrides only what its helpers provide, inheriting the rest. The base class supplies fallbacks:
 * constant results, no-ops, or results built from older View methods. Every public static method
 * only delegates to IMPL.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.WeakHashMap;

public final class ViewCompat {
	/**
	 * Assigned once in the static block and final, so every call in the process uses the same
	 * implementation.
	 */
	static final ViewCompatImpl IMPL;

	public static boolean canScrollHorizontally(View v, int direction) {
		return IMPL.canScrollHorizontally(v, direction);
	}

	public static boolean canScrollVertically(View v, int direction) {
		return IMPL.canScrollVertically(v, direction);
	}

	public static int getOverScrollMode(View v) {
		return IMPL.getOverScrollMode(v);
	}

	/**
	 * Ignored below level 14, where the base implementation is a no-op.
	 */
	public static void setAccessibilityDelegate(View v, AccessibilityDelegateCompat delegate) {
		IMPL.setAccessibilityDelegate(v, delegate);
	}

	/**
	 * Below level 16 this is a plain invalidate(); from 16 on it goes through ViewPostCompat.
	 */
	public static void invalidateOnAnimation(View view) {
		IMPL.invalidateOnAnimation(view);
	}

	public static void invalidateRect(View view, int left, int top, int right, int bottom) {
		IMPL.invalidateRect(view, left, top, right, bottom);
	}

	/**
	 * Below level 16 the runnable is posted after getFrameDelay() milliseconds: 10 ms at the base
	 * level, or ViewUtils' value from level 11.
	 */
	public static void runOnAnimation(View view, Runnable r) {
		IMPL.runOnAnimation(view, r);
	}

	public static int getImportance(View view) {
		return IMPL.getImportance(view);
	}

	/**
	 * Does nothing below level 16. On levels 16 to 18 a mode of 4 is passed on as 2, and from 19
	 * on the mode is passed unchanged.
	 */
	public static void setImportance(View view, int mode) {
		IMPL.setImportance(view, mode);
	}

	public static void setLayerType(View view, int layerType, Paint paint) {
		IMPL.setLayerType(view, layerType, paint);
	}

	public static int getLayerType(View view) {
		return IMPL.getLayerType(view);
	}

	/**
	 * On levels 11 to 16 the current layer type is set again with the new paint; from 17 on
	 * ViewHelper handles it; below 11 nothing happens.
	 */
	public static void setLayerPaint(View view, Paint paint) {
		IMPL.setLayerPaint(view, paint);
	}

	public static int getLayoutDirection(View view) {
		return IMPL.getLayoutDirection(view);
	}

	public static ViewParent getParent(View view) {
		return IMPL.getParent(view);
	}

	public static boolean isOpaque(View view) {
		return IMPL.isOpaque(view);
	}

	/**
	 * Below level 11 the child state is dropped, and only View.resolveSize's result is returned.
	 */
	public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
		return IMPL.resolveSizeAndState(size, measureSpec, childMeasuredState);
	}

	public static int getMeasuredState(View view) {
		return IMPL.getMeasuredState(view);
	}

	public static void setScaleX(View view, float scaleX) {
		IMPL.setScaleX(view, scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		IMPL.setScaleY(view, scaleY);
	}

	/**
	 * Returns 0.0 below level 11, where setScaleX and setScaleY are also no-ops.
	 */
	public static float getScaleX(View view) {
		return IMPL.getScaleX(view);
	}

	/**
	 * No-op below level 21, where getElevation always returns 0.0.
	 */
	public static void setElevation(View view, float elevation) {
		IMPL.setElevation(view, elevation);
	}

	public static float getElevation(View view) {
		return IMPL.getElevation(view);
	}

	public static void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
		IMPL.setChildrenDrawingOrderEnabled(viewGroup, enabled);
	}

	public static boolean fitsSystemWindows(View view) {
		return IMPL.fitsSystemWindows(view);
	}

	public static void setAccessibilityDelegateCompat(View v, ViewCallback delegate) {
		IMPL.setAccessibilityDelegateCompat(v, delegate);
	}

	/**
	 * Below level 21 this and dispatchApplyWindowInsets return the given insets unchanged.
	 */
	public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		return IMPL.onApplyWindowInsets(view, insets);
	}

	public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
		return IMPL.dispatchApplyWindowInsets(view, insets);
	}

	public static void setSaveFromParentEnabled(View view, boolean enabled) {
		IMPL.setSaveFromParentEnabled(view, enabled);
	}

	/**
	 * Always true below level 16.
	 */
	public static boolean hasOverlappingRendering(View view) {
		return IMPL.hasOverlappingRendering(view);
	}

	/**
	 * Below level 21 this is true only for a NestedScrollSupport view that reports it as enabled.
	 */
	public static boolean isNestedScrollingEnabled(View view) {
		return IMPL.isNestedScrollingEnabled(view);
	}

	public static void stopNestedScroll(View view) {
		IMPL.stopNestedScroll(view);
	}

	/**
	 * Offsets use ViewScrollHelper below level 11, ViewUtils on levels 11 to 22, and Api23Helper
	 * from 23 on.
	 */
	public static void offsetTopAndBottom(View view, int offset) {
		IMPL.offsetTopAndBottom(view, offset);
	}

	public static void offsetLeftAndRight(View view, int offset) {
		IMPL.offsetLeftAndRight(view, offset);
	}

	static {
		int version = Build.VERSION.SDK_INT;
		// Checked from newest to oldest, so the first match is the highest level supported. For
		// example, SDK 18 gets Api17Compat, SDK 22 gets Api21Compat, SDK 10 gets Api9Compat, and
		// SDK 6 or lower gets BaseViewCompatImpl.
		if (version >= 23) {
			IMPL = new ViewCompat.Api23Compat();
		} else if (version >= 21) {
			IMPL = new ViewCompat.Api21Compat();
		} else if (version >= 19) {
			IMPL = new ViewCompat.Api19Compat();
		} else if (version >= 17) {
			IMPL = new ViewCompat.Api17Compat();
		} else if (version >= 16) {
			IMPL = new ViewCompat.Api16Compat();
		} else if (version >= 15) {
			IMPL = new ViewCompat.Api15Compat();
		} else if (version >= 14) {
			IMPL = new ViewCompat.Api14Compat();
		} else if (version >= 11) {
			IMPL = new ViewCompat.Api11Compat();
		} else if (version >= 9) {
			IMPL = new ViewCompat.Api9Compat();
		} else if (version >= 7) {
			IMPL = new ViewCompat.Api7Compat();
		} else {
			IMPL = new ViewCompat.BaseViewCompatImpl();
		}

	}

	/**
	 * One method for each public static entry point; BaseViewCompatImpl implements all of them, so
	 * a subclass only overrides what its level changes.
	 */
	interface ViewCompatImpl {
		boolean canScrollHorizontally(View view, int direction);

		boolean canScrollVertically(View view, int direction);

		int getOverScrollMode(View view);

		void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate);

		void invalidateOnAnimation(View view);

		void invalidateRect(View view, int left, int top, int right, int bottom);

		void runOnAnimation(View view, Runnable r);

		int getImportance(View view);

		void setImportance(View view, int mode);

		void setLayerType(View view, int layerType, Paint paint);

		int getLayerType(View view);

		void setLayerPaint(View view, Paint paint);

		int getLayoutDirection(View view);

		ViewParent getParent(View view);

		boolean isOpaque(View view);

		int resolveSizeAndState(int size, int measureSpec, int childMeasuredState);

		int getMeasuredState(View view);

		float getScaleX(View view);

		void setScaleX(View view, float scaleX);

		void setScaleY(View view, float scaleY);

		void setElevation(View view, float elevation);

		float getElevation(View view);

		void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled);

		boolean fitsSystemWindows(View view);

		boolean isNestedScrollingEnabled(View view);

		void setAccessibilityDelegateCompat(View view, ViewCallback delegate);

		WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);

		WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets);

		void setSaveFromParentEnabled(View view, boolean enabled);

		boolean hasOverlappingRendering(View view);

		void stopNestedScroll(View view);

		void offsetLeftAndRight(View view, int offset);

		void offsetTopAndBottom(View view, int offset);
	}

	static class BaseViewCompatImpl implements ViewCompat.ViewCompatImpl {
		WeakHashMap<View, Object> tagMap = null;

		@Override
		public boolean canScrollHorizontally(View v, int direction) {
			// Views that do not implement ScrollableView always report that they cannot scroll;
			// the private helper below does the range check.
			return v instanceof ScrollableView && canScrollHorizontally((ScrollableView)v, direction);
		}

		@Override
		public boolean canScrollVertically(View v, int direction) {
			return v instanceof ScrollableView && canScrollVertically((ScrollableView)v, direction);
		}

		@Override
		public int getOverScrollMode(View v) {
			// The constant over-scroll mode used for every view below level 9.
			return 2;
		}

		@Override
		public void setAccessibilityDelegate(View v, AccessibilityDelegateCompat delegate) {
		}

		@Override
		public void invalidateOnAnimation(View view) {
			view.invalidate();
		}

		@Override
		public void invalidateRect(View view, int left, int top, int right, int bottom) {
			view.invalidate(left, top, right, bottom);
		}

		@Override
		public void runOnAnimation(View view, Runnable r) {
			// Stands in for frame-synced posting: the runnable runs after a fixed delay rather
			// than on the next animation frame.
			view.postDelayed(r, this.getFrameDelay());
		}

		long getFrameDelay() {
			return 10L;
		}

		@Override
		public int getImportance(View view) {
			return 0;
		}

		@Override
		public void setImportance(View view, int mode) {
		}

		@Override
		public void setLayerType(View view, int layerType, Paint paint) {
		}

		@Override
		public int getLayerType(View view) {
			return 0;
		}

		@Override
		public void setLayerPaint(View view, Paint paint) {
		}

		@Override
		public int getLayoutDirection(View view) {
			return 0;
		}

		@Override
		public ViewParent getParent(View view) {
			return view.getParent();
		}

		@Override
		public boolean isOpaque(View view) {
			Drawable drawable = view.getBackground();
			// A view with no background counts as not opaque; otherwise the background's
			// getOpacity() must be -1.
			return drawable != null? drawable.getOpacity() == -1 : false;
		}

		@Override
		public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
			return View.resolveSize(size, measureSpec);
		}

		@Override
		public int getMeasuredState(View view) {
			return 0;
		}

		@Override
		public boolean hasOverlappingRendering(View view) {
			return true;
		}

		@Override
		public float getScaleX(View view) {
			return 0.0F;
		}

		@Override
		public void setScaleX(View view, float scaleX) {
		}

		@Override
		public void setScaleY(View view, float scaleY) {
		}

		@Override
		public void setElevation(View view, float elevation) {
		}

		@Override
		public float getElevation(View view) {
			return 0.0F;
		}

		@Override
		public void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
		}

		@Override
		public boolean fitsSystemWindows(View view) {
			return false;
		}

		@Override
		public void setAccessibilityDelegateCompat(View v, ViewCallback delegate) {
		}

		@Override
		public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
			return insets;
		}

		@Override
		public WindowInsetsCompat dispatchApplyWindowInsets(View v, WindowInsetsCompat insets) {
			return insets;
		}

		@Override
		public void setSaveFromParentEnabled(View v, boolean enabled) {
		}

		@Override
		public boolean isNestedScrollingEnabled(View v) {
			// Views that do not implement NestedScrollSupport report false.
			return v instanceof NestedScrollSupport ? ((NestedScrollSupport)v).isNestedScrollingEnabled() : false;
		}

		/**
		 * The scrollable distance is range minus extent; with none, neither direction can scroll.
		 * A negative direction asks whether it can move back (offset > 0); any other direction
		 * asks whether it can move forward (offset < distance - 1). Example: range 500 and extent
		 * 200 give 300, so offset 0 can go forward but not back, and offset 299 cannot go forward.
		 */
		private boolean canScrollHorizontally(ScrollableView view, int direction) {
			int offset = view.computeHorizontalScrollOffset();
			int range = view.computeHorizontalScrollRange() - view.computeHorizontalScrollExtent();
			if(range == 0) {
				return false;
			} else {
				return direction < 0?offset > 0:offset < range - 1;
			}
		}

		/**
		 * Same rule on the vertical axis: range 400 and extent 400 give 0, so the view cannot
		 * scroll either way.
		 */
		private boolean canScrollVertically(ScrollableView view, int direction) {
			int offset = view.computeVerticalScrollOffset();
			int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
			if(range == 0) {
				return false;
			} else {
				return direction < 0?offset > 0:offset < range - 1;
			}
		}

		@Override
		public void stopNestedScroll(View v) {
			// Views that do not implement NestedScrollSupport are left untouched.
			if (v instanceof NestedScrollSupport) {
				((NestedScrollSupport) v).stopNestedScroll();
			}
		}

		@Override
		public void offsetLeftAndRight(View v, int offset) {
			ViewScrollHelper.offsetLeftAndRight(v, offset);
		}

		@Override
		public void offsetTopAndBottom(View v, int offset) {
			ViewScrollHelper.offsetTopAndBottom(v, offset);
		}
	}

	/**
	 * From level 7, opacity and the child drawing-order switch come from ViewCompat2 instead of
	 * the base fallbacks.
	 */
	static class Api7Compat extends ViewCompat.BaseViewCompatImpl {
		@Override
		public boolean isOpaque(View view) {
			return ViewCompat2.isOpaque(view);
		}

		@Override
		public void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
			ViewCompat2.setChildrenDrawingOrderEnabled(viewGroup, enabled);
		}
	}

	/**
	 * From level 9, the over-scroll mode is read through OverScrollCompat instead of the base
	 * constant.
	 */
	static class Api9Compat extends ViewCompat.Api7Compat {
		@Override
		public int getOverScrollMode(View v) {
			return OverScrollCompat.getOverScrollMode(v);
		}
	}

	/**
	 * From level 11, ViewUtils supplies the frame delay, layer type, measure state, scale,
	 * save-from-parent and offset calls.
	 */
	static class Api11Compat extends ViewCompat.Api9Compat {
		@Override
		long getFrameDelay() {
			return ViewUtils.getFrameDelay();
		}

		@Override
		public void setLayerType(View view, int layerType, Paint paint) {
			ViewUtils.setLayerType(view, layerType, paint);
		}

		@Override
		public int getLayerType(View view) {
			return ViewUtils.getLayerType(view);
		}

		@Override
		public void setLayerPaint(View view, Paint paint) {
			// Sets the current layer type again with the new paint, then invalidates so the view
			// redraws with it.
			this.setLayerType(view, this.getLayerType(view), paint);
			view.invalidate();
		}

		@Override
		public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
			return ViewUtils.resolveSizeAndState(size, measureSpec, childMeasuredState);
		}

		@Override
		public int getMeasuredState(View view) {
			return ViewUtils.getMeasuredState(view);
		}

		@Override
		public void setScaleX(View view, float scaleX) {
			ViewUtils.setScaleX(view, scaleX);
		}

		@Override
		public void setScaleY(View view, float scaleY) {
			ViewUtils.setScaleY(view, scaleY);
		}

		@Override
		public float getScaleX(View view) {
			return ViewUtils.getScaleX(view);
		}

		@Override
		public void setSaveFromParentEnabled(View v, boolean enabled) {
			ViewUtils.setSaveFromParentEnabled(v, enabled);
		}

		@Override
		public void offsetLeftAndRight(View v, int offset) {
			ViewUtils.offsetLeftAndRight(v, offset);
		}

		@Override
		public void offsetTopAndBottom(View v, int offset) {
			ViewUtils.offsetTopAndBottom(v, offset);
		}
	}

	/**
	 * From level 14, scroll checks and the accessibility delegate go through ViewScrollCompat, so
	 * any view can answer, not only ScrollableView.
	 */
	static class Api14Compat extends ViewCompat.Api11Compat {
		static boolean delegateChecked = false;

		@Override
		public boolean canScrollHorizontally(View v, int direction) {
			return ViewScrollCompat.canScrollHorizontally(v, direction);
		}

		@Override
		public boolean canScrollVertically(View v, int direction) {
			return ViewScrollCompat.canScrollVertically(v, direction);
		}

		@Override
		public void setAccessibilityDelegate(View v, AccessibilityDelegateCompat delegate) {
			// A null delegate is passed as null; otherwise the delegate's bridge object is set on
			// the view.
			ViewScrollCompat.setAccessibilityDelegate(v, delegate == null ? null : delegate.getBridge());
		}
	}

	/**
	 * Adds nothing; SDK 15 behaves exactly like level 14.
	 */
	static class Api15Compat extends ViewCompat.Api14Compat {
	}

	/**
	 * From level 16, ViewPostCompat handles animation-time invalidation and posting, importance,
	 * the parent, system-window fitting and overlapping rendering.
	 */
	static class Api16Compat extends ViewCompat.Api15Compat {
		@Override
		public void invalidateOnAnimation(View view) {
			ViewPostCompat.invalidateOnAnimation(view);
		}

		@Override
		public void invalidateRect(View view, int left, int top, int right, int bottom) {
			ViewPostCompat.invalidateRect(view, left, top, right, bottom);
		}

		@Override
		public void runOnAnimation(View view, Runnable r) {
			ViewPostCompat.runOnAnimation(view, r);
		}

		@Override
		public int getImportance(View view) {
			return ViewPostCompat.getImportance(view);
		}

		@Override
		public void setImportance(View view, int mode) {
			// mode 4 is passed on as 2 below API 19
			if(mode == 4) {
				mode = 2;
			}

			ViewPostCompat.setImportance(view, mode);
		}

		@Override
		public ViewParent getParent(View view) {
			// From level 16 the parent comes from ViewPostCompat.getAccessibilityParent rather
			// than view.getParent().
			return ViewPostCompat.getAccessibilityParent(view);
		}

		@Override
		public boolean fitsSystemWindows(View view) {
			return ViewPostCompat.fitsSystemWindows(view);
		}

		@Override
		public boolean hasOverlappingRendering(View view) {
			return ViewPostCompat.hasOverlappingRendering(view);
		}
	}

	/**
	 * From level 17, ViewHelper sets the layer paint directly and reports the real layout
	 * direction; below 17 the direction is always 0.
	 */
	static class Api17Compat extends ViewCompat.Api16Compat {
		@Override
		public void setLayerPaint(View view, Paint paint) {
			ViewHelper.setLayerPaint(view, paint);
		}

		@Override
		public int getLayoutDirection(View view) {
			return ViewHelper.getLayoutDirection(view);
		}
	}

	/**
	 * Adds nothing; the static block never picks it directly, so it only links Api17Compat to
	 * Api19Compat in the chain.
	 */
	static class Api18Compat extends ViewCompat.Api17Compat {
	}

	/**
	 * Passes every importance mode unchanged, including 4, which level 16 maps to 2.
	 */
	static class Api19Compat extends ViewCompat.Api18Compat {
		@Override
		public void setImportance(View view, int mode) {
			ViewPostCompat.setImportance(view, mode);
		}
	}

	/**
	 * From level 21, Api21Helper handles elevation, the accessibility callback, nested scrolling
	 * and window insets.
	 */
	static class Api21Compat extends ViewCompat.Api19Compat {
		@Override
		public void setElevation(View view, float elevation) {
			Api21Helper.setElevation(view, elevation);
		}

		@Override
		public float getElevation(View view) {
			return Api21Helper.getElevation(view);
		}

		@Override
		public void setAccessibilityDelegateCompat(View v, ViewCallback delegate) {
			Api21Helper.setAccessibilityDelegateCompat(v, delegate);
		}

		@Override
		public boolean isNestedScrollingEnabled(View v) {
			return Api21Helper.isNestedScrollingEnabled(v);
		}

		@Override
		public void stopNestedScroll(View v) {
			Api21Helper.stopNestedScroll(v);
		}

		@Override
		public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
			return Api21Helper.onApplyWindowInsets(v, insets);
		}

		@Override
		public WindowInsetsCompat dispatchApplyWindowInsets(View v, WindowInsetsCompat insets) {
			return Api21Helper.dispatchApplyWindowInsets(v, insets);
		}
	}

	/**
	 * From level 23, offsets go through Api23Helper instead of ViewUtils.
	 */
	static class Api23Compat extends ViewCompat.Api21Compat {
		@Override
		public void offsetLeftAndRight(View v, int offset) {
			Api23Helper.offsetLeftAndRight(v, offset);
		}

		@Override
		public void offsetTopAndBottom(View v, int offset) {
			Api23Helper.offsetTopAndBottom(v, offset);
		}
	}
}
