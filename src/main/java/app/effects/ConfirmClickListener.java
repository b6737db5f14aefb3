/*
 * Dialog button handler tied to a DispatchRunnable whose target is an ItemClickListener on a
 * MainActivity. Mode 0 calls MainActivity.resetLevel on that activity, and any other mode returns
 * it to level select.
 */
package app.effects;

import android.content.DialogInterface;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.MainActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DispatchRunnable owner;

    public ConfirmClickListener(DispatchRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                // Both branches reach the activity through owner.target, so a target of any other
                // type throws ClassCastException.
                MainActivity activity = (MainActivity) ((ItemClickListener) owner.target).activity;
                MainActivity.resetLevel(activity);
                break;
            default:
                activity = (MainActivity) ((ItemClickListener) owner.target).activity;
                activity.showLevelSelect();
                break;
        }
    }
}
