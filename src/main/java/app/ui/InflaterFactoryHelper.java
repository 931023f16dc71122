/*
 * Installs a ViewCreator as a LayoutInflater's factory by wrapping it in FactoryAdapter. Each
 * onCreateView is forwarded to createView with a null parent, because the one-level Factory
 * interface gives no parent; a null creator installs a null factory.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class InflaterFactoryHelper {
    static class FactoryAdapter implements LayoutInflater.Factory {
        final ViewCreator delegate;

        FactoryAdapter(ViewCreator delegate) {
            this.delegate = delegate;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return this.delegate.createView(null, name, context, attrs);
        }

        @Override
        public String toString() {
            return getClass().getName() + "{" + this.delegate + "}";
        }
    }

    static void setFactory(LayoutInflater inflater, ViewCreator viewCreator) {
        // LayoutInflater accepts a factory only once; calling this again on the same inflater
        // throws IllegalStateException.
        inflater.setFactory(viewCreator != null ? new FactoryAdapter(viewCreator) : null);
    }
}
