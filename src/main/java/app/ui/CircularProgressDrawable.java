/*
 * Draws a density-scaled circular progress ring with an optional arrowhead and a background
 * circle. The constructor builds one ProgressState that holds every drawing value, and one
 * infinitely repeating ProgressAnimation on that same state. start hands the animation to the
 * SwipeRefreshLayout, and each of its frames calls the static helpers here to move trimStart,
 * trimEnd, rotation and color. draw then reads those values. Each state change notifies the
 * state's callback through invalidateDrawable so the ring is redrawn. stop clears the animation
 * and zeroes the trims, the rotation and the color index.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.FloatMath;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public final class CircularProgressDrawable extends Drawable implements Animatable {

    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();
    static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Length of one animation cycle in milliseconds. start halves it to 666 ms, by integer
     * division, when it resumes from a partial arc.
     */
    private static final int ANIMATION_DURATION = 1332;
    /**
     * Fraction of a turn (0.8, or 288 degrees) that each half of a normal cycle adds to a trim
     * edge, less the minimum arc. updateRestart also divides by it to choose the target rotation.
     */
    static final float MAX_PROGRESS_ARC = 0.8f;

    private Resources resources;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Default palette with a single entry. The state shares this array, so the next color after
     * index 0 wraps back to index 0.
     */
    private final int[] colors = {Color.BLACK};
    private final ArrayList<Animation> animations = new ArrayList<Animation>();
    private final Callback callback = new ProgressCallback(this);
    public final ProgressState state;
    /**
     * Canvas rotation in degrees that draw applies around the bounds centre. ProgressAnimation
     * sets it each frame and stop resets it to 0.
     */
    float rotation;
    /**
     * Intrinsic width and height in pixels, computed by setSizes from dp and density.
     */
    private double width;
    private double height;
    /**
     * Read by ProgressAnimation to add rotationCount / 5 * 1080 degrees to the canvas rotation.
     */
    float rotationCount;
    /**
     * When true, ProgressAnimation runs the restart sweep instead of the normal trim cycle.
     */
    boolean isRestarting;
    private ProgressAnimation animator;

    /**
     * Stroke width as a fraction of the circumference, strokeWidth / (2πr), then passed through
     * Math.toRadians, which scales it by π/180. With stroke 5 px and radius 17.5 px: 5 / 109.96 ≈
     * 0.0455, then ≈ 0.00079.
     */
    static float computeMinArc(ProgressState progress) {
        return (float) Math.toRadians(progress.strokeWidth / (progress.radius * 2.0D * Math.PI));
    }

    /**
     * One frame of the restart sweep. It blends the color, moves trimStart from its saved value
     * toward endTrim minus the minimum arc, and holds trimEnd at the saved endTrim. Rotation moves
     * from startRotation to floor(startRotation / 0.8) + 1. For example, with startRotation 0.5
     * the target is 1, so at fraction 0.5 the rotation is 0.75.
     */
    static void updateRestart(float paramFloat, ProgressState progress) {
        updateRingColor(paramFloat, progress);
        float startAngle = (float) (Math.floor(progress.startRotation / MAX_PROGRESS_ARC) + 1.0D);
        float minArc = (float) Math.toRadians(progress.strokeWidth / (progress.radius * 2.0D * Math.PI));
        progress.trimStart = progress.startTrim + (progress.endTrim - minArc - progress.startTrim) * paramFloat;
        progress.invalidator.invalidateDrawable(null);
        progress.trimEnd = progress.endTrim;
        progress.invalidator.invalidateDrawable(null);
        progress.rotation = progress.startRotation + (startAngle - progress.startRotation) * paramFloat;
        progress.invalidator.invalidateDrawable(null);
    }

    public CircularProgressDrawable(Context context, SwipeRefreshLayout layout) {
        swipeLayout = layout;
        resources = context.getResources();
        // The state must exist before the palette and setStyle write into it. The animation is
        // built on this same instance, so frames and draw share one set of values.
        state = new ProgressState(callback);
        ProgressState progress = state;
        progress.colors = colors;
        progress.colorIndex = 0;
        progress.color = progress.colors[progress.colorIndex];
        // Any value other than 0 selects the 40 dp size, so this is the default look.
        setStyle(1);
        ProgressState progress2 = state;
        ProgressAnimation animation = new ProgressAnimation(this, progress2);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(INTERPOLATOR);
        animation.setAnimationListener(new AnimationCycleListener(this, progress2));
        animator = animation;
        animations.add(animation);
    }

    /**
     * Arguments are dp values for width, height, ring radius and stroke width, followed by arrow
     * width and height. Each is multiplied by the display density. The color is reset to the first
     * palette entry.
     */
    private void setSizes(double paramDouble1, double paramDouble2,
                          double paramDouble3, double paramDouble4, float paramFloat1, float paramFloat2) {
        ProgressState progress = state;
        float f1 = resources.getDisplayMetrics().density;
        this.width = (f1 * paramDouble1);
        this.height = (f1 * paramDouble2);

        float width = (float) paramDouble4 * f1;
        progress.strokeWidth = width;
        progress.strokePaint.setStrokeWidth(width);
        progress.invalidator.invalidateDrawable(null);
        progress.radius = (f1 * paramDouble3);
        progress.colorIndex = 0;
        progress.color = progress.colors[progress.colorIndex];
        // The casts truncate the arrow size to whole pixels.
        progress.arrowWidth = (int) (paramFloat1 * f1);
        progress.arrowHeight = (int) (paramFloat2 * f1);
        // The inset puts the stroke on the ring radius. At 40 dp and density 2, the size is 80 px
        // and the radius is 17.5 px, so the inset is 40 - 17.5 = 22.5 px. It falls back to half
        // the stroke width when the radius is not positive or the size is negative.
        float f2 = Math.min((int) this.width, (int) this.height);
        if ((progress.radius <= 0.0D) || (f2 < 0.0F)) {
            progress.arcInset = FloatMath.ceil(progress.strokeWidth / 2.0F);
        } else {
            progress.arcInset = (float) (f2 / 2.0F - progress.radius);
        }
    }

    /**
     * Style 0 uses a 56 dp ring with a 12.5 dp radius. Every other value uses a 40 dp ring with an
     * 8.75 dp radius.
     */
    public final void setStyle(int paramInt) {
        if (paramInt == 0) {
            setSizes(56.0, 56.0, 12.5, 3.0, 12.0F, 6.0F);
            return;
        }
        setSizes(40.0, 40.0, 8.75, 2.5, 10.0F, 5.0F);
    }

    /**
     * Sets a fixed arc from 0 to the given fraction of a turn before any rotation. For example,
     * 0.5 draws half a ring.
     */
    public final void setStartingRotation(float paramFloat) {
        ProgressState progress = state;
        progress.trimStart = 0.0F;
        progress.invalidator.invalidateDrawable(null);
        ProgressState state2 = state;
        state2.trimEnd = paramFloat;
        state2.invalidator.invalidateDrawable(null);
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) this.height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return (int) this.width;
    }

    @Override
    public final void draw(Canvas canvas) {

        Rect localRect = getBounds();
        // The save count is restored at the end, so both canvas rotations stay inside this call.
        int i = canvas.save();
        canvas.rotate(rotation, localRect.exactCenterX(), localRect.exactCenterY());
        ProgressState progress = state;
        RectF localRectF = progress.bounds;
        localRectF.set(localRect);
        localRectF.inset(progress.arcInset, progress.arcInset);
        // Trims and rotation are fractions of a turn, converted to degrees. With trimStart 0.1,
        // trimEnd 0.4 and rotation 0.25, the arc starts at 126° and sweeps 108°.
        float f1 = 360.0F * (progress.trimStart + progress.rotation);
        float f2 = 360.0F * (progress.trimEnd + progress.rotation);
        float f3 = f2 - f1;
        progress.strokePaint.setColor(progress.color);
        canvas.drawArc(localRectF, f1, f3, false, progress.strokePaint);

        if (progress.showArrow) {
            // The path is created once, with even-odd fill, and reset on later frames.
            if (progress.arrowPath == null) {
                progress.arrowPath = new Path();
                progress.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                progress.arrowPath.reset();
            }
            // Integer division on the truncated inset: 22.5 becomes 22 / 2 = 11, times the arrow
            // scale. The anchor point lies on the radius at angle 0 (cos = 1, sin = 0), so the
            // triangle is built at the ring's right edge and rotated afterwards.
            float width = (int) progress.arcInset / 2 * progress.arrowScale;
            double x = progress.radius * Math.cos(0.0D) + localRect.exactCenterX();
            double y = progress.radius * Math.sin(0.0D)
                    + localRect.exactCenterY();
            progress.arrowPath.moveTo(0.0F, 0.0F);
            progress.arrowPath.lineTo(progress.arrowWidth * progress.arrowScale, 0.0F);
            progress.arrowPath
                    .lineTo(
                            progress.arrowWidth * progress.arrowScale / 2.0F,
                            progress.arrowHeight * progress.arrowScale);
            progress.arrowPath.offset((float) x - width, (float) y);
            progress.arrowPath.close();

            progress.arrowPaint.setColor(progress.color);
            // This rotation adds to the earlier one and places the arrow 5 degrees before the end
            // of the arc.
            canvas.rotate(
                    f1 + f3 - 5.0F,
                    localRect.exactCenterX(),
                    localRect.exactCenterY());
            canvas.drawPath(progress.arrowPath, progress.arrowPaint);
        }
        // The circle is drawn with the inverse alpha. Alpha 200 gives a circle alpha of 55, and
        // alpha 255 skips the circle.
        if (progress.alpha < 255) {
            progress.circlePaint.setColor(progress.circleColor);
            progress.circlePaint.setAlpha(255 - progress.alpha);
            canvas.drawCircle(localRect.exactCenterX(), localRect.exactCenterY(), localRect.width() / 2, progress.circlePaint);
        }
        canvas.restoreToCount(i);
    }

    @Override
    public final void setAlpha(int paramInt) {
        // Only stored in the state. draw uses it only for the background circle.
        state.alpha = paramInt;
    }

    @Override
    public final int getAlpha() {
        return state.alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter paramColorFilter) {
        final ProgressState progress = state;
        progress.strokePaint.setColorFilter(paramColorFilter);
        progress.invalidator.invalidateDrawable(null);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        // True while any animation has started and not yet ended.
        ArrayList localArrayList = this.animations;
        int i = localArrayList.size();
        for (int j = 0; j < i; j++) {
            Animation localAnimation = (Animation) localArrayList.get(j);
            if ((localAnimation.hasStarted()) && (!localAnimation.hasEnded())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void start() {
        // The current trims and rotation become the starting points that the animation
        // interpolates from.
        animator.reset();
        ProgressState progress = state;
        progress.startTrim = progress.trimStart;
        progress.endTrim = progress.trimEnd;
        progress.startRotation = progress.rotation;
        // A visible arc switches to restart mode at half duration. An empty arc resets the color
        // and all trims and rotation, then runs a full cycle.
        if (state.trimEnd != state.trimStart) {
            isRestarting = true;
            animator.setDuration(ANIMATION_DURATION / 2);
        } else {
            // reset rings color to default
            ProgressState state = this.state;
            state.colorIndex = 0;
            state.color = state.colors[state.colorIndex];

            final ProgressState progress2 = this.state;

            progress2.startTrim = 0.0F;
            progress2.endTrim = 0.0F;
            progress2.startRotation = 0.0F;
            progress2.trimStart = 0.0F;
            progress2.invalidator.invalidateDrawable(null);
            progress2.trimEnd = 0.0F;
            progress2.invalidator.invalidateDrawable(null);
            progress2.rotation = 0.0F;
            progress2.invalidator.invalidateDrawable(null);

            animator.setDuration(ANIMATION_DURATION);
        }
        // The animation runs through the layout view, which drives applyTransformation on each
        // frame.
        swipeLayout.startAnimation(animator);
    }

    @Override
    public final void stop() {
        swipeLayout.clearAnimation();
        rotation = 0.0F;
        invalidateSelf();
        ProgressState progress = state;
        // Invalidates only when the arrow was actually shown.
        if (progress.showArrow) {
            progress.showArrow = false;
            progress.invalidator.invalidateDrawable(null);
        }
        ProgressState colorState = state;
        colorState.colorIndex = 0;
        colorState.color = colorState.colors[colorState.colorIndex];

        final ProgressState progress3 = state;

        progress3.startTrim = 0.0F;
        progress3.endTrim = 0.0F;
        progress3.startRotation = 0.0F;
        progress3.trimStart = 0.0F;
        progress3.invalidator.invalidateDrawable(null);
        progress3.trimEnd = 0.0F;
        progress3.invalidator.invalidateDrawable(null);
        progress3.rotation = 0.0F;
        progress3.invalidator.invalidateDrawable(null);
    }

    /**
     * In the last quarter of a cycle (fraction above 0.75), each ARGB channel moves linearly from
     * the current palette color toward the next one, with the index wrapping. Fraction 0.875 gives
     * a weight of 0.5, so a channel going from 0 to 255 becomes (int)(0.5 * 255) = 127. The color
     * index itself is not advanced here.
     */
    static void updateRingColor(float paramFloat, ProgressState paramProgressState) {
        if (paramFloat > 0.75F) {
            int localColor = Integer.valueOf(
                    paramProgressState.colors[paramProgressState.colorIndex]);
            int nextColor = paramProgressState.colors[(paramProgressState.colorIndex + 1)
                    % paramProgressState.colors.length];
            float f3 = (paramFloat - 0.75F) / 0.25F;
            int localA = (localColor >> 24 & 0xFF);
            int localR = (localColor >> 16 & 0xFF);
            int localG = (localColor >> 8 & 0xFF);
            int localB = (localColor & 0xFF);
            int nextA = (nextColor >> 24 & 0xFF);
            int nextR = (nextColor >> 16 & 0xFF);
            int nextG = ((nextColor >> 8) & 0xFF);
            int nextB = (nextColor & 0xFF);
            int deltaA = (int) (f3 * (nextA - localA));
            int deltaR = (int) (f3 * (nextR - localR));
            int deltaG = (int) (f3 * (nextG - localG));
            int deltaB = (int) (f3 * (nextB - localB));
            // Addition binds tighter than shift, so each channel is summed before it is shifted
            // into place.
            paramProgressState.color =
                    (deltaA + localA << 24) | (deltaR + localR << 16) | (deltaG + localG << 8) | (deltaB + localB);
        }
    }

    /**
     * Shared drawing values. The drawable and ProgressAnimation write them directly, and draw
     * reads them. Trims and rotation are fractions of a turn. startTrim, endTrim and startRotation
     * are the snapshot that start takes.
     */
    public static final class ProgressState {

        public final Callback invalidator;
        final RectF bounds = new RectF();
        /**
         * Paint object for circle arcs.
         */
        final Paint strokePaint = new Paint();
        /**
         * Paint object for arrow header .
         */
        final Paint arrowPaint = new Paint();
        /**
         * Paint object for circle background.
         */
        final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int[] colors;
        /**
         * Current animation color.
         */
        public int color;
        /**
         * Index of current color.
         */
        public int colorIndex;
        public boolean showArrow;
        public int circleColor;
        public float rotation = 0.0F;
        public float arrowScale;
        float trimStart = 0.0F;
        float trimEnd = 0.0F;
        float startTrim;
        float startRotation;
        float strokeWidth = 5.0F;
        float endTrim;
        double radius;
        float arcInset = 2.5F;
        /**
         * Starts at 0, so draw paints the background circle until the alpha is set to 255.
         */
        int alpha;
        int arrowWidth;
        int arrowHeight;
        Path arrowPath;

        /**
         * Arcs use a square-capped, anti-aliased stroke. The arrow uses an anti-aliased fill.
         */
        public ProgressState(Callback callback) {
            invalidator = callback;
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }
    }
}
