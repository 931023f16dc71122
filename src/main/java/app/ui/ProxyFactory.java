/*
 * Wraps a dispatcher that handles actions, item lookups and list queries in an accessibility
 * provider adapter, returned as a plain Object.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

class ProxyFactory {

    interface Dispatcher {
        boolean dispatch(int i, int i2, Bundle bundle);

        Object getItem(int i);

        List<Object> queryList(String str, int i);
    }

    public static Object wrap(Dispatcher dispatcher) {
        return new AccessibilityProviderAdapter(dispatcher);
    }
}
