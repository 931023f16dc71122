/*
 * Animation listener that, after the base end handling, moves a fragment to its next state once
 * its animation is done.
 */
package app.ui;

import android.view.animation.Animation;
import android.widget.FrameLayout;

final class AnimationEndListener extends AnimationOwner.Listener {
    final AnimationOwner owner;
    final Fragment fragment;

    AnimationEndListener(AnimationOwner owner, FrameLayout layout, Animation animation, Fragment fragment) {
        super(layout, animation);
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The fragment is moved only while animatingView is still set. Clearing it first means a
        // second end callback does nothing. The fragment's nextAnim value is passed as the target
        // state.
        if (this.fragment.animatingView != null) {
            this.fragment.animatingView = null;
            this.owner.moveFragmentToState(this.fragment, this.fragment.nextAnim, 0, 0, false);
        }
    }
}
