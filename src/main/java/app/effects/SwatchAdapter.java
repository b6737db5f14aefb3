/*
 * Feeds a grid one square swatch per entry of colors, tinting the square drawable with SRC_ATOP.
 * context, cellSize and colors must be set before the grid queries the adapter, because getCount
 * and getView read them directly.
 */
package app.effects;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldatia.game.oddcolorout.R;

public final class SwatchAdapter extends BaseAdapter {
    public Context context;
    public int cellSize;
    public int[] colors;

    @Override
    public final int getCount() {
        return this.colors.length;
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
        ImageView view;

        // Only new views get layout params and the image. Recycled ones just get a fresh tint, so
        // a change to cellSize reaches new cells only.
        if (rv == null) {
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            view.setImageResource(R.drawable.square);
        } else {
            view = (ImageView) rv;
        }
        view.setColorFilter(colors[i], PorterDuff.Mode.SRC_ATOP);

        return view;
    }
}
