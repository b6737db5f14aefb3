/*
 * Dialog button that restarts play on the owner's MainActivity through MainActivity.resetLevel.
 * When increment is true it first raises level by one, so level 4 becomes 5; otherwise level is
 * left as it is.
 */
package app.effects;

import android.content.DialogInterface;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.MainActivity;

public final class IncrementClickListener implements DialogInterface.OnClickListener {
    public final DispatchRunnable owner;
    public final boolean increment;

    public IncrementClickListener(DispatchRunnable owner, boolean increment) {
        this.owner = owner;
        this.increment = increment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MainActivity activity = (MainActivity) ((ItemClickListener) owner.target).activity;

        if (this.increment) {
            activity.level++;
        }

        MainActivity.resetLevel(activity);
    }
}
