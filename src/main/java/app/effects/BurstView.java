/*
 * Full-screen overlay that paints every started BurstAnimator in bursts. It recomputes each
 * particle from the animator's current value and then invalidates, so drawing repeats on every
 * frame until BurstListener removes the burst. bursts must be assigned before the first draw.
 */
package app.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class BurstView extends View {
    public ArrayList bursts;

    public BurstView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Iterator iterator = bursts.iterator();
        while (iterator.hasNext()) {
            BurstAnimator b = (BurstAnimator) iterator.next();

            if (!b.isStarted()) {
                continue;
            }

            for (Particle p : b.particles) {
                // The animator runs from 0 to 1.4, so v covers 0 to 1 over the whole run.
                float v = (Float) b.getAnimatedValue() / 1.4f;

                if (v < p.startOffset || v > 1f - p.endOffset) {
                    p.alpha = 0f;
                } else {
                    // v2 rescales the particle's own visible window to 0..1, and tp scales that to
                    // 0..1.4. For example, startOffset 0.1, endOffset 0.3 and v 0.4 give v2 0.5
                    // and tp 0.7.
                    float v2 = (v - p.startOffset) / (1f - p.startOffset - p.endOffset);
                    float tp = 1.4f * v2;

                    // The particle stays opaque until v2 reaches 0.7 and then fades linearly: v2
                    // 0.85 gives alpha 0.5, and v2 1 gives 0.
                    p.alpha = 1f - ((v2 < 0.7f) ? 0f : (v2 - 0.7f) / 0.3f);

                    float cpdx = tp * p.distanceX;

                    p.x = p.startX + cpdx;
                    // With the factors set in ChoiceAdapter, the particle is peakHeight above
                    // startY at tp 0.5, back at startY at tp 1, and below it toward tp 1.4.
                    p.y = (float) (p.startY - p.quadraticFactor * Math.pow(cpdx, 2)) - (cpdx * p.linearFactor);
                    // The radius moves from baseRadius at tp 0 to targetRadius at tp 1, then keeps
                    // changing past it up to tp 1.4.
                    p.radius = (p.targetRadius - BurstAnimator.baseRadius) * tp + BurstAnimator.baseRadius;
                }

                if (p.alpha > 0f) {
                    Paint paint = b.paint;

                    paint.setColor(p.color);
                    paint.setAlpha((int) (Color.alpha(p.color) * p.alpha));

                    canvas.drawCircle(p.x, p.y, p.radius, paint);
                }
            }

            b.view.invalidate();
        }
    }
}
