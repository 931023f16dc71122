/*
 * One-shot pre-draw listener that holds the views and transitions prepared for a fragment
 * transition. On the first pre-draw pass it adds the collected views as targets of each non-null
 * enter, exit and shared-element transition. It then reapplies the transition names from the
 * override map and calls excludeTarget(view, false) on the overall transition for each hidden view
 * and for excludedView.
 */
package app.ui;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;

final class SharedElementPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener
{
    final View rootView;
    final Transition enterTransition;
    final ArrayList<View> enterViews;
    final Transition exitTransition;
    final ArrayList<View> exitViews;
    final Transition sharedElementTransition;
    final ArrayList<View> sharedElementViews;
    final Map<String, View> nameOverrides;
    final ArrayList<View> hiddenViews;
    final Transition overallTransition;
    final View excludedView;

    SharedElementPreDrawListener(View rootView, Transition enterTransition, ArrayList<View> enterViews, Transition exitTransition, ArrayList<View> exitViews, Transition sharedElementTransition, ArrayList<View> sharedElementViews, Map<String, View> nameOverrides, ArrayList<View> hiddenViews, Transition overallTransition, View excludedView)
    {
        this.rootView = rootView;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        this.exitTransition = exitTransition;
        this.exitViews = exitViews;
        this.sharedElementTransition = sharedElementTransition;
        this.sharedElementViews = sharedElementViews;
        this.nameOverrides = nameOverrides;
        this.hiddenViews = hiddenViews;
        this.overallTransition = overallTransition;
        this.excludedView = excludedView;
    }

    @Override
    public final boolean onPreDraw()
    {
        // Unregistering first makes the body run only once. This assumes the listener was added to
        // rootView's tree observer, since removal goes through that observer.
        this.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.enterTransition != null)
            FragmentTransitions.addTargets(this.enterTransition, this.enterViews);

        if (this.exitTransition != null)
            FragmentTransitions.addTargets(this.exitTransition, this.exitViews);

        if (this.sharedElementTransition != null)
            FragmentTransitions.addTargets(this.sharedElementTransition, this.sharedElementViews);

        // Each key becomes the transition name of its mapped view. nameOverrides must be non-null,
        // unlike the three optional transitions.
        for (Map.Entry<String, View> entry : this.nameOverrides.entrySet())
            entry.getValue().setTransitionName(entry.getKey());

        // excludeTarget with false takes a view off the exclusion list, so every hidden view is
        // targeted by overallTransition again. overallTransition and hiddenViews must both be
        // non-null.
        int size = this.hiddenViews.size();
        for (int j = 0; j < size; j++)
            this.overallTransition.excludeTarget(this.hiddenViews.get(j), false);

        this.overallTransition.excludeTarget(this.excludedView, false);
        // Returning true lets the current frame go on to draw.
        return true;
    }
}
