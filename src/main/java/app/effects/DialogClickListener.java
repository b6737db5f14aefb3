package app.effects;

import android.content.DialogInterface;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.InstantActivity;

/**
 * which 0 finishes the InstantActivity and ends the process. Any other value calls
 * btnInstallClicked. owner.target must be an ItemClickListener on an InstantActivity.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final DispatchRunnable owner;

    public DialogClickListener(DispatchRunnable dispatchRunnable, int w) {
        this.which = w;
        this.owner = dispatchRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        switch (which) {
            case 0:
                InstantActivity a = (InstantActivity) ((ItemClickListener) owner.target).activity;
                a.finish();
                // Called after finish so the process exits as well as the activity.
                System.exit(0);
                break;
            default:
                ((InstantActivity) ((ItemClickListener) owner.target).activity).btnInstallClicked(null);
                break;
        }
    }
}
