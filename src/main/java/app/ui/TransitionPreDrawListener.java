/*
 * Defers the setup of a fragment enter transition until just before the container's next frame is
 * drawn. On that pass it unregisters itself and strips the previously listed shared views from the
 * transition tree. It then gathers the named views for the outgoing fragment, re-targets the
 * transition to them and stores them on the back-stack record.
 */
package app.ui;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BackStackRecord owner;
    final View view;
    final Object target;
    final ArrayList entries;
    final BackStackRecord.TransitionInfo transition;
    final boolean reverse;
    final Fragment startValues;
    final Fragment endValues;

    TransitionPreDrawListener(BackStackRecord record, ViewGroup fragmentContainer, Object enterTransition,
                              ArrayList sharedElementsIn, BackStackRecord.TransitionInfo firstOutTransition, boolean isBack,
                              Fragment firstOutFragment, Fragment lastInFragment) {
        owner = record;
        view = fragmentContainer;
        target = enterTransition;
        entries = sharedElementsIn;
        transition = firstOutTransition;
        reverse = isBack;
        startValues = firstOutFragment;
        endValues = lastInFragment;
    }

    @Override
    public final boolean onPreDraw() {
        // runs only once, just before the first frame is drawn
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        // With no enter transition there is nothing to re-target, but the listener has already
        // been removed and drawing goes on.
        if (target != null) {
            removeTargets(target, entries);

            // The list is emptied after the targets are removed. replaceTargets then refills it from
            // the named views found for this transition.
            entries.clear();
            // The named views are gathered from the record, the transition info, the
            // back-navigation flag and the first outgoing fragment. The same map is then used to
            // re-target the transition and is stored on the record.
            ArrayMap namedViews = BackStackRecord.findNamedViews(owner, transition, reverse, startValues);
            FragmentTransitions.replaceTargets(target, transition.transition, namedViews, entries);
            BackStackRecord.setNamedViews(owner, namedViews, transition);

            BackStackRecord.clearTransitions();
        }

        // Returning true lets the pending frame draw as scheduled.
        return true;
    }

    /**
     * Walks a TransitionSet depth first. The set itself also reaches the cast below, so the views
     * are removed from every child and then from the set. An object that is not a Transition
     * throws ClassCastException.
     */
    private static void removeTargets(Object transitionObject, ArrayList views) {
        if (transitionObject instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transitionObject;
            for (int i = 0; i < set.getTransitionCount(); i++) {
                removeTargets(set.getTransitionAt(i), views);
            }
        }
        Transition transitionTarget = (Transition) transitionObject;
        for (int i = 0; i < views.size(); i++) {
            transitionTarget.removeTarget((View) views.get(i));
        }
    }
}
