package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * The peer kind is chosen once by API level: 19 and up, 16 to 18, otherwise none.
 */
public class NodeCompat {

    // Creates the peer object for a NodeCompat.
    static interface Impl {
        public Object createPeer(NodeCompat node);
    }

    // API version-specific object instance.
    private static final Impl IMPL;

    // Delegate object.
    private final Object peer;

    /**
     * Create a NodeCompat object whose peer is made by the API version-specific implementation.
     */
    public NodeCompat() {
        // Below API 16, BaseImpl makes this peer null.
        peer = IMPL.createPeer(this);
    }

    /**
     * Create a NodeCompat object.
     *
     * @param peer the Peer object this class will delegate to
     */
    public NodeCompat(Object peer) {
        this.peer = peer;
    }

    /**
     * @return Peer object
     */
    public Object getPeer() {
        return peer;
    }

    /**
     * @param index Index of the child to be located
     *
     * @return always null here; subclasses may override
     */
    public NodeInfo getChild(int index) {
        return null;
    }

    /**
     * @return always null here; subclasses may override
     */
    public NodeInfo getParent(int index) {
        return null;
    }

    /**
     * @param value Text value to search for
     *
     * @param searchOptions Search options
     *
     * @return always null here; subclasses may override
     */
    public List<NodeInfo> findByText(String value, int searchOptions) {
        return null;
    }

    /**
     * Perform action
     *
     * @param index Index of the target
     * @param action Action to perform
     * @param arguments Additional arguments (optional)
     *
     * @return always false here; subclasses may override
     */
    public boolean performAction(int index, int action, Bundle arguments) {
        return false;
    }

    // Implementations

    static class BaseImpl implements Impl {
        @Override
        public Object createPeer(NodeCompat node) {
            // Null peer; callers of getPeer must handle it on old devices.
            return null;
        }
    }

    static class Api16Impl extends BaseImpl {
        @Override
        public Object createPeer(NodeCompat node) {
            return ProxyFactory.wrap(new MessengerBridge(this, node));
        }
    }

    static class Api19Impl extends BaseImpl {
        @Override
        public Object createPeer(NodeCompat node) {
            return ExtendedProxyFactory.wrap(new ExtendedMessengerBridge(this, node));
        }
    }

    static {
        // Runs once before any constructor, so IMPL stays fixed for the life of the process.
        if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new Api19Impl();
        }
        else if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new Api16Impl();
        }
        else {
            IMPL = new BaseImpl();
        }
    }
}
