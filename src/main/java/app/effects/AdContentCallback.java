/*
 * Watches one shown interstitial for the MainActivity of its owning AdLoadCallback. Whether the ad
 * shows or fails to show, the activity's interstitialAd is cleared, so the same ad is never shown
 * twice. A successful show also stamps MainActivity.lastAdTime and starts loading the next ad.
 * After a failed show, loading is left to the next DialogDismissListener.
 */
package app.effects;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.meldatia.game.oddcolorout.MainActivity;

public final class AdContentCallback extends FullScreenContentCallback {
    public final AdLoadCallback owner;

    public AdContentCallback(AdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;

        long currentTime = System.currentTimeMillis();

        // Logged before lastAdTime is reset, so it prints the seconds since the previous ad.
        Log.i("devlog", "Ad shown - Ad Elapsed secs: " + (currentTime - MainActivity.lastAdTime) / 1000L);

        MainActivity.lastAdTime = System.currentTimeMillis();

        owner.activity.loadInterstitialAd();
    }
}
