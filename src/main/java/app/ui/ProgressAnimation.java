/*
 * Per-frame driver for CircularProgressDrawable. Each frame either replays the restart sweep or
 * runs the normal trim cycle, writing the results into the shared ProgressState and the drawable's
 * canvas rotation.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {

    final CircularProgressDrawable owner;
    final CircularProgressDrawable.ProgressState state;

    ProgressAnimation(CircularProgressDrawable owner, CircularProgressDrawable.ProgressState state) {
        super();
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void applyTransformation(float paramFloat, Transformation paramTransformation) {
        if (owner.isRestarting) {
            CircularProgressDrawable.updateRestart(paramFloat, state);
            return;
        }
        // The normal cycle blends the color first, then uses the values saved by start as fixed
        // bases.
        float f1 = CircularProgressDrawable.computeMinArc(state);
        float f3 = state.endTrim;
        float f4 = state.startTrim;
        float f2 = state.startRotation;
        CircularProgressDrawable.updateRingColor(paramFloat, state);
        // The first half moves trimStart forward by up to 0.8 minus the minimum arc, with
        // fast-out-slow-in easing. The second half moves trimEnd by the same amount, so the arc
        // first shrinks and then grows.
        if (paramFloat <= 0.5F) {
            float trimStart = (f4 + (CircularProgressDrawable.MAX_PROGRESS_ARC
                    - f1) * CircularProgressDrawable.interpolator
                    .getInterpolation(paramFloat / 0.5F));
            state.trimStart = trimStart;
            state.invalidator.invalidateDrawable(null);
        }
        if (paramFloat > 0.5F) {
            float trimEnd = (f3 + CircularProgressDrawable.interpolator.getInterpolation(
                    (paramFloat - 0.5F) / 0.5F) * (CircularProgressDrawable.MAX_PROGRESS_ARC - f1));
            state.trimEnd = trimEnd;
            state.invalidator.invalidateDrawable(null);
        }
        // The ring rotation advances a quarter turn over each cycle.
        float rotation = (f2 + 0.25F * paramFloat);
        state.rotation = rotation;
        state.invalidator.invalidateDrawable(null);

        // 216 degrees per cycle plus rotationCount / 5 * 1080. With rotationCount 1 at fraction
        // 0.5, this is 108 + 216 = 324 degrees.
        float f6 = 216.0F * paramFloat + owner.rotationCount / 5.0F * 1080.0F;
        owner.rotation = f6;
        owner.invalidateSelf();
    }
}
