/*
 * When a dialog closes, logs the seconds since the last ad. Then, unless the activity reports a
 * test lab run, it shows a loaded interstitial, or starts a load if none is loaded or loading.
 * When no ad is ready, nothing is shown this time; the load only prepares one for a later
 * dismissal.
 */
package app.effects;

import android.content.DialogInterface;
import android.util.Log;

import app.tasks.DispatchRunnable;

import com.meldatia.game.oddcolorout.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DispatchRunnable owner;

    public DialogDismissListener(DispatchRunnable n) {
        this.owner = n;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity activity = (MainActivity) ((ItemClickListener) owner
                .target).activity;
        Log.i("devlog",
                "showInterstitialAd - Ad Elapsed secs: " + (System.currentTimeMillis() - MainActivity.lastAdTime) / 1000L);

        if (!activity.isTestLab()) {
            if (activity.interstitialAd == null) {
                if (!activity.adLoading) {
                    activity.loadInterstitialAd();
                }
            } else {
                activity.interstitialAd.show(activity);
            }
        }
    }
}
