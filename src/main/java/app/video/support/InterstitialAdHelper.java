package app.video.support;

import android.content.Context;

import app.data.local.prefs.PreferenceHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial with the ad unit id stored under "INSTID" before the caller goes on.
 */
public class InterstitialAdHelper extends AdListener {
    public Context context;
    public InterstitialAd interstitialAd;
    public AdCallback callback;

    public InterstitialAdHelper(Context context) {
        this.context = context;
        load();
    }

    // The id is read when it is needed: on a first launch VideoActivity stores it after making
    // this helper.
    public void load() {
        String adUnitId = PreferenceHelper.getString(context, "INSTID");
        if (interstitialAd == null && !adUnitId.isEmpty()) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // onComplete runs when the ad closes, or at once when no ad is ready.
    public void showAd(AdCallback callback) {
        load();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.callback = callback;
            interstitialAd.show();
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void onAdClosed() {
        // A shown interstitial is used up: load the next one.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        callback.onComplete();
    }
}
