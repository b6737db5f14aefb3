/*
 * Fills the level grid with one cell per entry of ratings; the caller must set every field before
 * the grid uses it. Each cell shows a level image named l1, l2 and so on, plus a star. A negative
 * rating shows star4 on a solid frame. Any other rating n shows starn on a hollow frame filled
 * with bgColor, with tints chosen by themeIndex.
 */
package app.effects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldatia.game.oddcolorout.R;

public final class LevelAdapter extends BaseAdapter {
    public int size;
    public int[] ratings;
    public Context context;

    public int themeIndex;
    public int bgColor;

    @Override
    public final int getCount() {
        return this.ratings.length;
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
        int cellSize = this.size;
        View v = rv;

        if (v == null) {
            // Inflated cells are reused, so the padding, images, filters and background below are
            // set again on every call.
            v = View.inflate(this.context, R.layout.grid_star, null);
            v.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }

        ImageView iv = v.findViewById(R.id.cell_image);
        ImageView sv = v.findViewById(R.id.star_image);
        View sb = v.findViewById(R.id.star_background);

        // A 120 px cell gets 5 px of padding, which leaves a 110 px star background.
        int padding = cellSize / 24;
        cellSize -= padding * 2;

        v.setPadding(padding, padding, padding, padding);
        sb.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));

        Resources res = context.getResources();
        String name = "l" + (i + 1);

        // Image ids are looked up by name, so index 0 gives l1. getIdentifier returns 0 when no
        // drawable has that name.
        iv.setImageResource(res.getIdentifier(name, "drawable", context.getPackageName()));

        int status = ratings[i];

        // Filters are cleared first because a recycled view may still carry the tint from another
        // theme or rating.
        iv.clearColorFilter();
        sv.clearColorFilter();

        if (status < 0) {
            sv.setImageResource(R.drawable.star4);
            sb.setBackgroundResource(R.drawable.solid_rect);
        } else {
            int imageColor = -12374016;
            name = "star" + status;

            // A rating of 2 loads the drawable star2.
            sv.setImageResource(res.getIdentifier(name, "drawable", context.getPackageName()));

            // Themes 11 to 13 tint the star -12374016. Theme 14 tints it yellow, and every other
            // theme #FFCC00.
            int starColor = (themeIndex < 11 || themeIndex > 13) ? ((themeIndex == 14) ? Color.YELLOW : Color.parseColor("#FFCC00")) : -12374016;
            if (starColor != Color.WHITE) {
                sv.setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
            }

            // Only themes 11 to 13 tint the cell image; this is the same range ItemClickListener
            // uses for dark text.
            if(themeIndex < 11 || themeIndex > 13) {
                imageColor = Color.WHITE;
            }

            if (imageColor != Color.WHITE) {
                iv.setColorFilter(imageColor);
            }

            // mutate() gives this cell its own drawable state, so setting bgColor does not change
            // the hollow_rect background of other cells.
            sb.setBackgroundResource(R.drawable.hollow_rect);
            ((GradientDrawable) sb.getBackground().mutate()).setColor(bgColor);
        }

        return v;
    }
}
