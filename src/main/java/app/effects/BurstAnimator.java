/*
 * ValueAnimator that carries one particle burst: its particles, its paint, the screen rect it
 * springs from, and the BurstView that draws it. BurstView reads the animated value on every
 * frame.
 */
package app.effects;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public final class BurstAnimator extends ValueAnimator {
    public static final AccelerateInterpolator interpolator = new AccelerateInterpolator(0.6f);

    /**
     * Sizes are given in dp and rounded to whole pixels. At density 2 they are maxRadius 10,
     * spread 40, baseRadius 4 and minRadius 2.
     */
    public static final float maxRadius = Math.round(5 * ScreenMetrics.density);
    public static final float spread = Math.round(20 * ScreenMetrics.density);
    public static final float baseRadius = Math.round(2 * ScreenMetrics.density);
    public static final float minRadius = Math.round(1 * ScreenMetrics.density);

    public Rect bounds;

    public View view;
    public Paint paint;
    public Particle[] particles;

    @Override
    public final void start() {
        super.start();
        // Invalidating the bounds asks for a first onDraw, and after that BurstView invalidates
        // itself on each frame.
        view.invalidate(bounds);
    }
}
