/*
 * Chooses an Impl once, at class load, by SDK level: 19 and up, 14 and up, or base. wrap only
 * builds an AccessibilityEventWrapper around the event and does not consult impl.
 */
package app.ui;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEvents {
    private static Impl impl;

    static class BaseImpl implements Impl {
    }

    static class IcsImpl extends BaseImpl {
    }

    static class KitKatImpl extends IcsImpl {
    }

    interface Impl {
    }

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new KitKatImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new IcsImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static AccessibilityEventWrapper wrap(AccessibilityEvent obj) {
        return new AccessibilityEventWrapper(obj);
    }
}
