package app.ui;

import android.os.Build;
import android.view.ViewConfiguration;

/**
 * Picks a touch slop lookup that fits the running API level.
 */
public final class ViewConfigurationCompat {
    /**
     * Touch slop lookup for one range of API levels.
     */
    interface ViewConfigurationImpl {

        int getTouchSlop(ViewConfiguration config);

    }

    /**
     * Used below API level 8.
     */
    static class BaseViewConfigurationImpl implements ViewConfigurationImpl {
        @Override
        public int getTouchSlop(ViewConfiguration config) {
            return config.getScaledTouchSlop();
        }
    }

    /**
     * Used from API level 8 on.
     */
    static class Api8ViewConfigurationImpl extends BaseViewConfigurationImpl {
        @Override
        public int getTouchSlop(ViewConfiguration config) {
            return ViewConfigHelper.getPagingTouchSlop(config);
        }
    }

    /**
     * Adds nothing to the API 8 lookup.
     */
    static class Api11ViewConfigurationImpl extends Api8ViewConfigurationImpl {
    }

    static class Api14ViewConfigurationImpl extends Api11ViewConfigurationImpl {
    }

    /**
     * IMPL is chosen once, when the class loads, and every later call to getTouchSlop goes through
     * it.
     */
    static  ViewConfigurationImpl IMPL;
    static {
        // Levels are tested from highest down, so the first match wins. Levels 11 and 14 inherit
        // the API 8 lookup, so they get the same paging slop.
        if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new Api14ViewConfigurationImpl();
        } else if (Build.VERSION.SDK_INT >= 11) {
            IMPL = new Api11ViewConfigurationImpl();
        } else if (Build.VERSION.SDK_INT >= 8) {
            IMPL = new Api8ViewConfigurationImpl();
        } else {
            IMPL = new BaseViewConfigurationImpl();
        }
    }

    /**
     * Returns the touch slop for the running API level.
     */
    public static int getTouchSlop(ViewConfiguration config) {
        return IMPL.getTouchSlop(config);
    }
}
