/*
 * Handles a cancelled dialog. Mode 0 takes the payload as a DispatchRunnable and returns its
 * ItemClickListener's MainActivity to level select. Any other mode does nothing.
 */
package app.effects;

import android.content.DialogInterface;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object payload;
    public final int mode;

    public DialogCancelListener(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // The payload is cast only in mode 0, so other modes accept any payload, including
                // null.
                DispatchRunnable dispatchRunnable = (DispatchRunnable) payload;
                ((MainActivity) ((ItemClickListener) dispatchRunnable.target).activity).showLevelSelect();
                return;
            default:
                break;
        }
    }
}
