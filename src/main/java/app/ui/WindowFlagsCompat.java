/*
 * Chooses once, when the class loads, how to resolve a flag value against a second argument. From
 * API 17 it delegates to GravityUtil.absoluteGravity, while earlier versions clear a fixed bit
 * mask from the first value and ignore the second. Callers use the static applyFlags, which
 * forwards to the chosen strategy.
 */
package app.ui;

import android.os.Build;

public final class WindowFlagsCompat {
    static FlagsStrategy impl;

    interface FlagsStrategy {
        int applyFlags(int i, int i2);
    }

    static {
        if (Build.VERSION.SDK_INT >= 17) {
            impl = new ModernFlags();
        } else {
            impl = new LegacyFlags();
        }
    }

    static class LegacyFlags implements FlagsStrategy {
        @Override
        public int applyFlags(int i, int i2) {
            return i & -8388609;
        }
    }

    static class ModernFlags implements FlagsStrategy {
        @Override
        public int applyFlags(int i, int i2) {
            return GravityUtil.absoluteGravity(i, i2);
        }
    }

    public static int applyFlags(int i, int i2) {
        return impl.applyFlags(i, i2);
    }
}
