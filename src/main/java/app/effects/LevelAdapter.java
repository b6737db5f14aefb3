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

/**
 * One cell per ratings entry. A negative rating shows star4 on a solid background. Other ratings
 * pick a star drawable by value and a hollow, tinted background.
 */
public final class LevelAdapter extends BaseAdapter {
    public int size;
    public int[] ratings;
    public Context context;

    public int level;
    public int color;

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
            v = View.inflate(this.context, R.layout.grid_star, null);
            v.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }

        ImageView iv = (ImageView) v.findViewById(R.id.cell_image);
        ImageView sv = (ImageView) v.findViewById(R.id.star_image);
        View sb = v.findViewById(R.id.star_background);

        // Padding is 1/24 of the cell. A 96 px cell gets 4 px padding and an 88 px star
        // background.
        int padding = cellSize / 24;
        cellSize -= padding * 2;

        v.setPadding(padding, padding, padding, padding);
        sb.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));

        Resources res = context.getResources();
        // Level images are looked up by the names l1, l2, and so on, counting from position 0.
        String name = "l" + (i + 1);

        iv.setImageResource(res.getIdentifier(name, "drawable", context.getPackageName()));

        int status = ratings[i];

        // Recycled cells may carry tints from another rating, so filters are reset first.
        iv.clearColorFilter();
        sv.clearColorFilter();

        if (status < 0) {
            sv.setImageResource(R.drawable.star4);
            sb.setBackgroundResource(R.drawable.solid_rect);
        } else {
            int color = -12374016;
            name = androidx.fragment.app.g_2.a("star", status);

            sv.setImageResource(res.getIdentifier(name, "drawable", context.getPackageName()));

            // Levels 11 to 13 tint the star -12374016. Level 14 tints it yellow, and every other
            // level #FFCC00.
            int color2 = (level < 11 || level > 13) ? ((level == 14) ? Color.YELLOW : Color.parseColor("#FFCC00")) : -12374016;
            if (color2 != Color.WHITE) {
                sv.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
            }

            // Only levels 11 to 13 tint the cell image; this is the same range ItemClickListener
            // uses for dark text.
            if(level < 11 || level > 13) {
                color = Color.WHITE;
            }

            if (color != Color.WHITE) {
                iv.setColorFilter(color);
            }

            // mutate keeps the colour change from reaching other cells that share this background
            // drawable.
            sb.setBackgroundResource(R.drawable.hollow_rect);
            ((GradientDrawable) sb.getBackground().mutate()).setColor(this.color);
        }

        return v;
    }
}
