package com.ixbevel.gurivideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.local.prefs.PreferenceHelper;

import com.google.android.youtube.player.YouTubePlayerView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serveSample() throws Exception {
        StubNetwork.serve(Paths.get("stubs/www"));
    }

    VideoDetailActivity detail() {
        Intent intent = new Intent(context, VideoDetailActivity.class).putExtra("videoid", "vid002").putExtra("videoname", "Guri Song Two");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    void storeAdIds() {
        PreferenceHelper.putString(context, "ADID", "sample-banner-unit");
        PreferenceHelper.putString(context, "INSTID", "sample-interstitial-unit");
    }

    @Test
    public void tappingRowOpensDetailWithVideo() throws Exception {
        // A cached sample body fills the list without a download.
        context.getSharedPreferences("gurivideosong", Context.MODE_PRIVATE).edit().putBoolean("callApi", true).commit();
        PreferenceHelper.putString(context, "response", new String(Files.readAllBytes(Paths.get("stubs/www/video/guri.txt"))));
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        StubNetwork.waitFor(() -> activity.videoList.getChildCount() == 3);

        // The thumbnail, not the whole row, opens the detail screen, for a result with request
        // code 122. Row 2 is the third sample video.
        activity.videoList.getChildAt(2).findViewById(R.id.imageViewphotogridview).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("vid003", opened.intent.getStringExtra("videoid"));
        assertEquals("Guri Song Three", opened.intent.getStringExtra("videoname"));
        assertEquals(122, opened.requestCode);
    }

    @Test
    public void detailShowsVideoAndBannerThenOpensPlayer() throws Exception {
        VideoDetailActivity activity = detail();
        // With no ADID stored, the banner container stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_adTopBanner)).getChildCount());

        storeAdIds();
        VideoDetailActivity withAds = detail();
        // Waits for the thumbnail to be fetched through the stub server.
        StubNetwork.waitFor(() -> Launch.loaded(withAds.thumbnail));
        assertEquals("Guri Song Two", withAds.titleView.getText().toString());
        assertTrue(Launch.loaded(withAds.thumbnail));
        assertEquals("sample-banner-unit", VideoActivityTest.banner(withAds));

        // Clicking goes through the interstitial step and then starts the player with the same
        // video id.
        withAds.thumbnail.performClick();
        Intent player = shadowOf(withAds).getNextStartedActivity();
        assertEquals(VideoPlayerView.class.getName(), player.getComponent().getClassName());
        assertEquals("vid002", player.getStringExtra("videoid"));
    }

    @Test
    public void playerIsHandedVideoOrTellsWhyNot() {
        Intent intent = new Intent(context, VideoPlayerView.class).putExtra("videoid", "vid001");
        VideoPlayerView activity = Robolectric.buildActivity(VideoPlayerView.class, intent).setup().get();
        // The stub view answers initialize through a post to the main looper, so the looper is
        // idled before the video id is read.
        shadowOf(Looper.getMainLooper()).idle();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        assertEquals("vid001", view.getText().toString());

        // An empty key makes the stub fail. PlayerBaseActivity's toast then names the failure
        // result.
        view.initialize("", activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DEVELOPER_KEY_INVALID"));
    }

    @Test
    public void interstitialShowsBeforeGoingOnOrGoesOnAtOnce() {
        VideoDetailActivity noAd = detail();
        noAd.thumbnail.performClick();
        // With no INSTID stored, the helper never creates an interstitial, so showAd goes on at
        // once.
        assertNull(noAd.interstitialAd.interstitialAd);
        assertEquals(VideoPlayerView.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());

        storeAdIds();
        VideoDetailActivity activity = detail();
        // The load posted by the test InterstitialAd has run by the time detail returns. Clicking
        // shows the ad, which clears loaded and calls onAdClosed, whose callback starts the
        // player.
        assertTrue(activity.interstitialAd.interstitialAd.isLoaded());
        assertEquals("sample-interstitial-unit", activity.interstitialAd.interstitialAd.adUnitId);
        activity.thumbnail.performClick();
        // The reload that onAdClosed asks for is only posted and not yet run, so loaded stays
        // false.
        assertFalse(activity.interstitialAd.interstitialAd.isLoaded());
        assertEquals(VideoPlayerView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
