/*
 * Default insets where no platform WindowInsets are used: every side reads 0, nothing is consumed,
 * and replaceInsets returns this same object.
 */
package app.ui;

public class SystemInsets {
    SystemInsets() {
    }

    public int getLeft() {
        return 0;
    }

    public int getTop() {
        return 0;
    }

    public int getRight() {
        return 0;
    }

    public int getBottom() {
        return 0;
    }

    public boolean isConsumed() {
        return false;
    }

    public SystemInsets replaceInsets(int left, int top, int right, int bottom) {
        return this;
    }
}
