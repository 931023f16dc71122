/*
 * Static helpers that create an accessibility delegate and call into it, while callers hold it
 * only as Object. create wraps a set of callbacks in a DelegateBridge. The two forwarding helpers
 * cast the stored Object back to View.AccessibilityDelegate before calling it, so anything else
 * passed to them throws ClassCastException.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateCompat2 {

    public static Object create(final DelegateCallbacks callbacks) {
        // The callbacks object goes to the bridge as given; null is not checked here.
        return new DelegateBridge(callbacks);
    }

    public static Object getAccessibilityNodeProvider2(Object delegate, View view) {
        return ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(view);
    }

    public static boolean performAccessibilityAction2(Object delegate, View host, int action,
            Bundle args) {
        // Returns whatever the delegate's own performAccessibilityAction reports for this host,
        // action and argument bundle.
        return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action,
        																		  args);
    }

    /**
     * Callbacks that the bridge is built around. Node info and the node provider are typed as
     * Object here, which matches the Object-typed helpers above.
     */
    public interface DelegateCallbacks {

        public void sendAccessibilityEvent(View view, int eventType);

        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event);

        public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event);

        public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event);

        public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event);

        public void onInitializeAccessibilityNodeInfo(View view, Object info);

        public boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view,
                                                       AccessibilityEvent accessibilityevent);

        public Object getAccessibilityNodeProvider(View view);

        public boolean performAccessibilityAction(View host, int action, Bundle args);
    }
}
