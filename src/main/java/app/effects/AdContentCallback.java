package app.effects;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.meldatia.game.oddcolorout.MainActivity;

/**
 * An interstitial shows only once, so the stored reference is dropped on show or on failure.
 */
public final class AdContentCallback extends FullScreenContentCallback {
    public final AdLoadCallback owner;

    public AdContentCallback(AdLoadCallback n) {
        super();
        this.owner = n;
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

        // Set just before the log below, so that log prints about 0 seconds.
        MainActivity.lastAdTime = System.currentTimeMillis();

        // Starts loading the next ad as soon as this one is shown.
        owner.activity.loadInterstitialAd();

        long currentTime = System.currentTimeMillis();

        Log.i("devlog", (new StringBuilder()).append("Ad shown - Ad Elapsed secs: ").append((currentTime - MainActivity.lastAdTime) / 1000L).toString());
    }
}
