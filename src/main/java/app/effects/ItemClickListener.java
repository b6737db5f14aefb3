/*
 * Routes taps from four grids by mode: 0 picks a theme, 1 picks a level, 2 answers on the
 * MainActivity game board, and any other value answers on an InstantActivity board. The activity
 * passed in must match the mode. The answer modes compare the tapped index with the board's count
 * and report the result. They then set busy so further taps are ignored, and post a
 * DispatchRunnable with this listener as its target to run 1100 ms later.
 */
package app.effects;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.tasks.DispatchRunnable;
import effects.BoardTable;

import com.meldatia.game.oddcolorout.InstantActivity;
import com.meldatia.game.oddcolorout.MainActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Activity activity;

    public ItemClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView av, View v, int i, long id) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) this.activity;
                activity.themeIndex = i;

                activity.bgColor = BoardTable.boards[i][7];
                int theme = activity.themeIndex;

                // Themes 11, 12 and 13 get text color -12374016, and every other index gets white.
                activity.textColor = (theme < 11 || theme > 13) ? Color.WHITE : -12374016;
                activity.showLevelSelect();
                break;
            case 1:
                activity = (MainActivity) this.activity;

                // A rating of -1 marks a level that cannot be opened, so the tap is ignored.
                if (activity.ratings[i] != -1) {
                    activity.level = i;
                    MainActivity.resetLevel(activity);
                }
                break;
            case 2:
                activity = (MainActivity) this.activity;

                if ((activity).busy) {
                    return;
                }
                if (i == activity.game.count) {
                    // A correct answer raises that level's rating by one, for example from 0 to 1,
                    // which LevelAdapter then shows as star1.
                    activity.ratings[activity.level]++;
                    MainActivity.saveScore(activity, activity.level);
                    activity.updateHeaderDetails();
                    activity.showResult(true);
                } else {
                    activity.showResult(false);
                }

                // Nothing here clears busy. DispatchRunnable(3) runs 1100 ms later.
                activity.busy = true;
                new Handler().postDelayed(new DispatchRunnable(3, this), 1100L);
                break;
            default:
                InstantActivity instantActivity = (InstantActivity) this.activity;
                // The instant board uses its own busy flag and correctCount, and posts
                // DispatchRunnable mode 1 instead of 3.
                if (!(instantActivity).busy) {
                    if (i == instantActivity.board.count) {
                        instantActivity.correctCount++;
                        instantActivity.updateProgress();
                        instantActivity.showResult(true);
                    } else {
                        instantActivity.showResult(false);
                    }

                    instantActivity.busy = true;
                    new Handler().postDelayed(new DispatchRunnable(1, this), 1100L);
                    break;
                }
                break;
        }
    }
}
