/*
 * Chooses one inflater strategy by platform version when the class loads, then routes every
 * inflate call to it. Each strategy installs the ViewCreator as the LayoutInflater's factory
 * through a different helper. API 21 and up uses ViewFactorySupport, 11 to 20 uses
 * InflaterApi11Impl, and older versions use InflaterBaseImpl.
 */
package app.ui;

import android.os.Build;
import android.view.LayoutInflater;

public final class InflaterCompat {
    /**
     * For example, SDK_INT 19 fails the first test and passes the second, so it picks
     * InflaterCompatApi11.
     */
    static InflaterImpl impl = Build.VERSION.SDK_INT >= 21 ? new InflaterCompatApi21() : (Build.VERSION.SDK_INT >= 11 ? new InflaterCompatApi11() : new InflaterCompatBase());

    public static void inflate(LayoutInflater layoutInflater, ViewCreator viewCreator) {
        impl.inflate(layoutInflater, viewCreator);
    }

    static class InflaterCompatApi11
    extends InflaterCompatBase {
        InflaterCompatApi11() {
        }

        /**
         * Overrides the base version fully and does not call super, so only one factory helper
         * runs per call.
         */
        @Override
        public void inflate(LayoutInflater layoutInflater, ViewCreator viewCreator) {
            InflaterApi11Impl.setFactory(layoutInflater, viewCreator);
        }
    }

    static class InflaterCompatApi21
    extends InflaterCompatApi11 {
        InflaterCompatApi21() {
        }

        @Override
        public void inflate(LayoutInflater layoutInflater, ViewCreator viewCreator) {
            ViewFactorySupport.setFactory(layoutInflater, viewCreator);
        }
    }

    static class InflaterCompatBase
    implements InflaterImpl {
        InflaterCompatBase() {
        }

        @Override
        public void inflate(LayoutInflater layoutInflater, ViewCreator viewCreator) {
            InflaterBaseImpl.setFactory(layoutInflater, viewCreator);
        }
    }

    /**
     * The shared contract for the three strategies; the static impl field is typed by it.
     */
    static interface InflaterImpl {
        public void inflate(LayoutInflater layoutInflater, ViewCreator viewCreator);
    }

}
