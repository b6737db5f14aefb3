package app.effects;

import android.content.DialogInterface;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.InstantActivity;

/**
 * mode 0 finishes the InstantActivity and ends the process. Any other value calls
 * btnInstallClicked. owner.target must be an ItemClickListener on an InstantActivity.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DispatchRunnable owner;

    public DialogClickListener(DispatchRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                InstantActivity activity = (InstantActivity) ((ItemClickListener) owner.target).activity;
                activity.finish();
                // Called after finish so the process exits as well as the activity.
                System.exit(0);
                break;
            default:
                ((InstantActivity) ((ItemClickListener) owner.target).activity).btnInstallClicked(null);
                break;
        }
    }
}
