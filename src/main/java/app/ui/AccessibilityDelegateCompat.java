/*
 * Routes accessibility callbacks through one of three strategy objects, chosen once at class
 * initialization from the platform SDK level: 16 and up, 14 to 15, or below 14. Every public
 * method forwards to the shared IMPL along with DEFAULT_DELEGATE, the bridge built by IMPL's
 * no-argument createBridge. Each instance also builds its own bridge from itself through the
 * one-argument createBridge. JellyBeanImpl extends IcsImpl, which extends DefaultImpl, so any call
 * a newer level does not override falls back to the older level's behaviour, ending at
 * DefaultImpl's fixed results.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {
    /**
     * Shared by every instance and passed as the delegate argument of every forwarded call; it is
     * null below SDK 14, where DefaultImpl builds no bridge.
     */
    private static final Object DEFAULT_DELEGATE;
    /**
     * Assigned in the static block before any instance can be created, so the instance initializer
     * of bridge can already call it.
     */
    private static AccessibilityImpl IMPL;
    /**
     * Built per instance with this compat passed in; it is null below SDK 14, and getBridge
     * returns it.
     */
    final Object bridge = IMPL.createBridge(this);

    Object getBridge() {
        return this.bridge;
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        return IMPL.dispatchPopulateAccessibilityEvent(DEFAULT_DELEGATE, view, event);
    }

    /**
     * Returns null below SDK 16, since only JellyBeanImpl overrides the provider lookup.
     */
    public NodeCompat getAccessibilityNodeProvider(View view) {
        return IMPL.getAccessibilityNodeProvider(DEFAULT_DELEGATE, view);
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        IMPL.onInitializeAccessibilityEvent(DEFAULT_DELEGATE, view, event);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        IMPL.onInitializeAccessibilityNodeInfo(DEFAULT_DELEGATE, view, info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        IMPL.onPopulateAccessibilityEvent(DEFAULT_DELEGATE, view, event);
    }

    /**
     * Below SDK 14 this returns true unconditionally, because DefaultImpl approves every request.
     */
    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
        return IMPL.onRequestSendAccessibilityEvent(DEFAULT_DELEGATE, group, view, event);
    }

    /**
     * Below SDK 16 this returns false without acting, since IcsImpl inherits DefaultImpl's
     * version.
     */
    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        return IMPL.performAccessibilityAction(DEFAULT_DELEGATE, view, action, args);
    }

    public void sendAccessibilityEvent(View view, int eventType) {
        IMPL.sendAccessibilityEvent(DEFAULT_DELEGATE, view, eventType);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        IMPL.sendAccessibilityEventUnchecked(DEFAULT_DELEGATE, view, event);
    }

    /**
     * Adds the two calls that IcsImpl leaves at their defaults, node provider lookup and action
     * handling, through AccessibilityDelegateCompat2. Its per-instance bridge wraps a
     * JellyBeanDelegateBridge, while the shared no-argument bridge still comes from IcsImpl.
     */
    static class JellyBeanImpl extends IcsImpl {
        @Override
        public Object createBridge(AccessibilityDelegateCompat compat) {
            return AccessibilityDelegateCompat2.create(new JellyBeanDelegateBridge(this, compat));
        }

        @Override
        public NodeCompat getAccessibilityNodeProvider(Object delegate, View host) {
            Object provider = AccessibilityDelegateCompat2.getAccessibilityNodeProvider2(delegate, host);
            // A null provider stays null instead of being wrapped in a NodeCompat.
            return provider != null ? new NodeCompat(provider) : null;
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
            return AccessibilityDelegateCompat2.performAccessibilityAction2(delegate, host, action, args);
        }
    }

    /**
     * Forwards bridge creation and the event and node info callbacks to IcsAccessibilityHelper;
     * provider lookup and actions keep DefaultImpl's results.
     */
    static class IcsImpl extends DefaultImpl {
        @Override
        public Object createBridge() {
            return IcsAccessibilityHelper.createBridge();
        }

        @Override
        public Object createBridge(AccessibilityDelegateCompat compat) {
            return IcsAccessibilityHelper.createBridge(new IcsDelegateBridge(this, compat));
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            return IcsAccessibilityHelper.dispatchPopulateAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            IcsAccessibilityHelper.onInitializeAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoWrapper info) {
            // The helper receives the object returned by getInfo, not the NodeInfoWrapper itself.
            IcsAccessibilityHelper.onInitializeAccessibilityNodeInfo(delegate, host, info.getInfo());
        }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            IcsAccessibilityHelper.onPopulateAccessibilityEvent(delegate, host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
            return IcsAccessibilityHelper.onRequestSendAccessibilityEvent(delegate, host, child, event);
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
            IcsAccessibilityHelper.sendAccessibilityEvent(delegate, host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
            IcsAccessibilityHelper.sendAccessibilityEventUnchecked(delegate, host, event);
        }
    }

    /**
     * Used below SDK 14: both bridges are null, the void callbacks do nothing, and the boolean
     * calls return fixed values.
     */
    static class DefaultImpl implements AccessibilityImpl {
        @Override
        public Object createBridge() {
            return null;
        }

        @Override
        public Object createBridge(AccessibilityDelegateCompat compat) {
            return null;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            return false;
        }

        @Override
        public NodeCompat getAccessibilityNodeProvider(Object delegate, View host) {
            return null;
        }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoWrapper info) {
        }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
            return true;
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
            return false;
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
        }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
        }
    }

    static {
        // The checks run from the highest level down, so SDK 16 or more never reaches the IcsImpl
        // branch; for example, SDK 15 picks IcsImpl.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new JellyBeanImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new IcsImpl();
        } else {
            IMPL = new DefaultImpl();
        }
        // Must come after the IMPL assignment because it calls IMPL; on SDK 16 this is IcsImpl's
        // no-argument createBridge, inherited by JellyBeanImpl.
        DEFAULT_DELEGATE = IMPL.createBridge();
    }

    /**
     * Each method that takes an Object receives the delegate as its first argument, so the shown
     * strategies hold no fields of their own.
     */
    interface AccessibilityImpl {
        Object createBridge();

        Object createBridge(AccessibilityDelegateCompat compat);

        boolean dispatchPopulateAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        NodeCompat getAccessibilityNodeProvider(Object obj, View view);

        void onInitializeAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        void onInitializeAccessibilityNodeInfo(Object obj, View view, NodeInfoWrapper info);

        void onPopulateAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        boolean onRequestSendAccessibilityEvent(Object obj, ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent);

        boolean performAccessibilityAction(Object obj, View view, int i, Bundle bundle);

        void sendAccessibilityEvent(Object obj, View view, int i);

        void sendAccessibilityEventUnchecked(Object obj, View view, AccessibilityEvent accessibilityEvent);
    }
}
