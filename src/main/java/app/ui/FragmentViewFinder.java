/*
 * Finds child views by id inside a fragment's root view.
 */
package app.ui;

import android.view.View;

final class FragmentViewFinder extends ItemViewProvider {

    final Fragment fragment;

    FragmentViewFinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getView(int i) {
        // A fragment without a view makes getView throw IllegalStateException. isReady lets
        // callers check first.
        if (this.fragment.view != null) {
            return this.fragment.view.findViewById(i);
        }
        throw new IllegalStateException("Fragment does not have a view");
    }

    @Override
    public final boolean isReady() {
        return this.fragment.view != null;
    }
}
