/*
 * Receives the result of an interstitial load for a MainActivity. Both outcomes clear adLoading,
 * so DialogDismissListener may request another load. A failure leaves interstitialAd null. A
 * success stores the ad and attaches an AdContentCallback that handles its show events.
 */
package app.effects;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.meldatia.game.oddcolorout.MainActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public AdLoadCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
        activity.adLoading = false;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        activity.adLoading = false;
        Log.i("devlog", "Interstitial Ad loaded");

        activity.interstitialAd.setFullScreenContentCallback(new AdContentCallback(this));
    }
}
