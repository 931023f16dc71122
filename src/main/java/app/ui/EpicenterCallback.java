package app.ui;

import android.graphics.Rect;
import android.transition.Transition;

/**
 * Supplies a transition's epicenter from the holder's view.
 */
final class EpicenterCallback extends Transition.EpicenterCallback {
    private Rect epicenter;
    final FragmentTransitions.Holder owner;

    EpicenterCallback(FragmentTransitions.Holder owner) {
        this.owner = owner;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        // The epicenter is computed once, as soon as the holder has a view.
        if (this.epicenter == null && this.owner.view != null) {
            this.epicenter = FragmentTransitions.getCenterRect(this.owner.view);
        }

        // Stays null until the holder has a view; later view changes are ignored once cached.
        return this.epicenter;
    }
}
