/*
 * Backs the 16-cell game grid and plays a burst effect on the chosen cell. getView tints every
 * cell state.type except index state.count, which gets state.score, and records that cell as
 * selectedView. startBurst then turns that cell black and launches a particle burst from its
 * on-screen rect in a new BurstView overlay. getView must already have run for that index, because
 * startBurst reads selectedView.
 */
package app.effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldatia.game.oddcolorout.R;

import java.util.ArrayList;
import java.util.Random;

public final class ChoiceAdapter extends BaseAdapter {
    public final Context context;
    public final int size;
    public final GameState state;

    public ImageView selectedView;
    /**
     * Once this is true, every later getView paints the state.count cell black.
     */
    public boolean animating = false;

    public ChoiceAdapter(Context context, GameState state, int size) {
        this.context = context;
        this.state = state;
        this.size = size;
    }

    public final void startBurst() {
        animating = true;
        // Invalidating the data makes the grid rebuild its views, so the selected cell turns black
        // under the burst.
        notifyDataSetInvalidated();

        final Rect r = new Rect();
        // The cell's visible screen rect is copied into anim.bounds. It sets the launch center and
        // the scale for every particle's height and travel.
        selectedView.getGlobalVisibleRect(r);

        Activity activity = (Activity) context;
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        BurstView b = new BurstView(activity);

        b.bursts = new ArrayList();

        // cArray has one entry and rnd.nextInt(1) is always 0, so every particle takes
        // state.score, the odd cell's color.
        Integer[] cArray = {state.score};

        contentView.addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        BurstAnimator anim = new BurstAnimator();
        anim.paint = new Paint();
        anim.bounds = new Rect(r);
        // The 15 by 15 loop below fills all 225 slots at index k * 15 + l.
        anim.particles = new Particle[225];

        Random rnd = new Random(System.currentTimeMillis());

        for (int k = 0; k < 15; k++) {
            int ni = k * 15;

            for (int l = 0; l < 15; l++) {
                int color = cArray[rnd.nextInt(1)];
                Particle p = new Particle();
                p.color = color;
                p.radius = BurstAnimator.baseRadius;

                // About one particle in five grows from baseRadius toward a size up to maxRadius.
                // The rest end between minRadius and baseRadius.
                if (rnd.nextFloat() < 0.2f) {
                    p.targetRadius = rnd.nextFloat() * (BurstAnimator.maxRadius - BurstAnimator.baseRadius) + BurstAnimator.baseRadius;
                } else {
                    p.targetRadius = rnd.nextFloat() * (BurstAnimator.baseRadius - BurstAnimator.minRadius) + BurstAnimator.minRadius;
                }

                float chance = rnd.nextFloat();
                Rect bounds = anim.bounds;

                // The rise is 20% to 38% of the cell height, and unless chance is below 0.2 it is
                // scaled by a further 1 to 1.2. A 100 px cell with every draw at 0.5 gives 29,
                // then 31.9.
                float height = bounds.height() * (rnd.nextFloat() * 0.18f + 0.2f);
                if (!(chance < 0.2f)) {
                    height = rnd.nextFloat() * (0.2f * height) + height;
                }
                p.peakHeight = height;

                // Horizontal travel is up to 0.9 cell heights to either side. A chance below 0.2
                // keeps it full, below 0.8 scales it by 0.6, and otherwise by 0.3.
                float distance = 1.8f * ((rnd.nextFloat() - 0.5f) * bounds.height());
                if (!(chance < 0.2f)) {
                    distance *= chance < 0.8f ? 0.6f : 0.3f;
                }
                p.distanceX = distance;

                // parabolic path that rises peakHeight above the start point
                p.linearFactor = p.peakHeight * 4.0f / distance;
                // For peakHeight 30 and distance 60, linearFactor is 2 and quadraticFactor is
                // -1/30. At cpdx 30, BurstView computes y = startY + 30 - 60, which is 30 above
                // the start.
                p.quadraticFactor = -p.linearFactor / distance;

                float centerX = bounds.centerX();
                // Start points are scattered within a spread-wide square around the cell center.
                p.x = p.startX = (rnd.nextFloat() - 0.5f) * BurstAnimator.spread + centerX;
                float centerY = bounds.centerY();
                p.y = p.startY = (rnd.nextFloat() - 0.5f) * BurstAnimator.spread + centerY;

                // Each particle appears after up to 14% of the run and vanishes up to 40% before
                // its end, so it is visible for at least 46% of the run.
                p.startOffset = rnd.nextFloat() * 0.14f;
                p.endOffset = rnd.nextFloat() * 0.4f;
                p.alpha = 1.0f;

                anim.particles[ni + l] = p;
            }
        }

        anim.view = b;
        // Values run from 0 to 1.4 because BurstView divides by 1.4, and the interpolator makes
        // them speed up over the run.
        anim.setFloatValues(0f, 1.4f);
        anim.setInterpolator(BurstAnimator.interpolator);

        // Kind 0 removes this burst and its overlay view when the animation ends.
        anim.addListener(new BurstListener(b, 0));
        anim.setStartDelay(10L);
        // The burst runs 1000 ms after a 10 ms delay.
        anim.setDuration(1000L);

        b.bursts.add(anim);

        anim.start();
    }

    @Override
    public final int getCount() {
        // The grid always has 16 cells, whatever state holds.
        return 16;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View rv, ViewGroup vg) {
        ImageView v;

        if (rv == null) {
            v = new ImageView(context);
            // New cells are size by size squares. Recycled views keep their layout and image and
            // only get a new tint below.
            v.setLayoutParams(new AbsListView.LayoutParams(size, size));
            v.setImageResource(R.drawable.square);
        } else {
            v = (ImageView) rv;
        }

        int color = (i == state.count) ? state.score : state.type;
        v.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (i == state.count) {
            selectedView = v;
            if (animating) {
                v.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            }
        }

        return v;
    }
}
