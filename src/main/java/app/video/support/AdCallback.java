package app.video.support;

/**
 * Called once the interstitial is closed, or at once when none is shown.
 */
public interface AdCallback {
    void onComplete();
}
