package app.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout wrapper for dynamically appearing views
 *
 */
final class WrapperFrameLayout extends FrameLayout {

    /**
     * Wraps the passed view into a FrameLayout ensuring proper state freeze & thaw
     *
     * @param view
     *            The layout to wrap
     * @return The newly created FrameLayout wrapping the passed view.
     */
    static WrapperFrameLayout wrap(final FrameLayout view) {
        // The wrapper takes the view's original layout params so it fills the same slot. The view
        // then fills the wrapper.
        final WrapperFrameLayout wrapper = new WrapperFrameLayout(view.getContext());
        final ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        if (viewParams != null)
            wrapper.setLayoutParams(viewParams);
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    public WrapperFrameLayout(final Context context) {
        super(context);
    }

    /**
     * Only the wrapper's own state is saved and restored. The children are skipped in both
     * directions.
     */
    @Override
    protected final void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected final void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
