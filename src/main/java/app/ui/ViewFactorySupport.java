/*
 * Installs a Factory2 on the inflater that wraps the given handler, or passes null when the
 * handler is null.
 */
package app.ui;

import android.view.LayoutInflater;

class ViewFactorySupport {
    static void setFactory(LayoutInflater layoutInflater, ViewsManager handler) {
        layoutInflater.setFactory2(handler == null
                ? null
                : new InflaterApi11Impl.Factory(handler));
    }

}
