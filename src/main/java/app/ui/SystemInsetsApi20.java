/*
 * Reads each side's system window inset and the consumed flag from a platform WindowInsets.
 * WindowInsets is immutable, so replaceInsets wraps the new copy from replaceSystemWindowInsets
 * and the receiver keeps its old values; getWindowInsets hands out the wrapped object.
 */
package app.ui;

import android.view.WindowInsets;

class SystemInsetsApi20 extends SystemInsets {
    private final WindowInsets insets;

    /**
     * insets must be non-null, since every getter dereferences it.
     */
    SystemInsetsApi20(WindowInsets insets) {
        this.insets = insets;
    }

    @Override
    public int getLeft() {
        return this.insets.getSystemWindowInsetLeft();
    }

    @Override
    public int getTop() {
        return this.insets.getSystemWindowInsetTop();
    }

    @Override
    public int getRight() {
        return this.insets.getSystemWindowInsetRight();
    }

    @Override
    public int getBottom() {
        return this.insets.getSystemWindowInsetBottom();
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public SystemInsets replaceInsets(int left, int top, int right, int bottom) {
        return new SystemInsetsApi20(this.insets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    WindowInsets getWindowInsets() {
        return this.insets;
    }
}
