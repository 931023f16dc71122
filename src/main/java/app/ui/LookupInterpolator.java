/*
 * Interpolator that maps the input through an evenly spaced table of samples, with linear blending
 * between neighbours. Inputs at or beyond 0 and 1 clamp to those ends. The table needs at least
 * two samples.
 */
package app.ui;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public LookupInterpolator(float[] fArr) {
        this.values = fArr;
        // Spacing between samples on the 0-to-1 axis. Five values give 0.25.
        this.step = 1.0f / ((float) (this.values.length - 1));
    }

    @Override
    public float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        // Picks the lower sample and caps it so that min+1 stays inside the table. With five
        // values and f=0.3, this gives index 1. The fraction is (0.3-0.25)/0.25, which is 0.2, of
        // the way to values[2].
        int min = Math.min((int) (((float) (this.values.length - 1)) * f), this.values.length - 2);
        return this.values[min] + (((f - (((float) min) * this.step)) / this.step) * (this.values[min + 1] - this.values[min]));
    }
}
