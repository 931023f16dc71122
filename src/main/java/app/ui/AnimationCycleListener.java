/*
 * On each repeat of the spinner animation, copies the current trim and rotation into the next
 * cycle's starting values, moves to the next color and redraws. A pending restart instead sets the
 * cycle length and hides the arrow.
 */
package app.ui;

import android.view.animation.Animation;

final class AnimationCycleListener implements Animation.AnimationListener {
    final CircularProgressDrawable owner;
    final CircularProgressDrawable.ProgressState state;

    AnimationCycleListener(CircularProgressDrawable owner
            , CircularProgressDrawable.ProgressState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        this.state.startTrim = this.state.trimStart;
        this.state.endTrim = this.state.trimEnd;
        this.state.startRotation = this.state.rotation;
        // Wraps around the palette: with three colors, index 2 goes back to 0.
        this.state.colorIndex = (this.state.colorIndex + 1) % this.state.colors.length;
        this.state.color = this.state.colors[this.state.colorIndex];
        this.state.trimStart = this.state.trimEnd;
        this.state.invalidator.invalidateDrawable(null);
        // A restart is used up once: the flag is cleared, the cycle set to 1332 ms and the arrow
        // hidden with another redraw, and rotationCount is not advanced in that cycle.
        if (this.owner.isRestarting) {
            this.owner.isRestarting = false;
            animation.setDuration(1332L);
            if (this.state.showArrow) {
                this.state.showArrow = false;
                this.state.invalidator.invalidateDrawable(null);
            }

        } else {
            // Counts cycles 0 to 4, so 4 becomes 0; onAnimationStart resets it to 0.
            this.owner.rotationCount = (this.owner.rotationCount + 1.0F) % 5.0F;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.owner.rotationCount = 0.0F;
    }
}
