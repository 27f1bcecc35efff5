/*
 * Checks how VideoActivity starts and what its back and share actions do, with the network
 * answered from stubs/www before each test. The screen either downloads video/guri.txt or, when
 * the "callApi" flag is set, shows the "response" string already stored in preferences.
 * launchCached sets both of these, so no download happens. Results are read from the activity's
 * progressDialog, videoList and popupImage fields, from stored preferences, from the banner's
 * AdView, and from Robolectric's records of toasts, dialogs and started intents.
 */
package com.ixbevel.gurivideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.local.prefs.PreferenceHelper;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * The exact text both share paths must send: an invitation line, a newline, then the store
     * link for this package.
     */
    static final String SHARE_TEXT = "Install This Cool App\nhttps://play.google.com/store/apps/details?id=com.ixbevel.gurivideosong";
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serveSample() throws Exception {
        StubNetwork.serve(Paths.get("stubs/www"));
    }

    VideoActivity launch() {
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    /**
     * With "callApi" true the activity shows the stored response instead of downloading, so no
     * progress dialog is created.
     */
    VideoActivity launchCached(String response) {
        context.getSharedPreferences("gurivideosong", Context.MODE_PRIVATE).edit().putBoolean("callApi", true).commit();
        PreferenceHelper.putString(context, "response", response);
        return launch();
    }

    /**
     * Throws a NullPointerException when the banner has no child, so call it only when an ad id is
     * stored.
     */
    static String banner(Activity activity) {
        return ((AdView) ((LinearLayout) activity.findViewById(R.id.main_adTopBanner)).getChildAt(0)).adUnitId;
    }

    @Test
    public void launcherStartsPushAndImageLoader() {
        // The launcher intent must resolve to VideoActivity. Starting it must set up the push SDK
        // to show notifications while the app is in focus, and must initialise the image loader.
        Intent start = context.getPackageManager().getLaunchIntentForPackage("com.ixbevel.gurivideosong");
        assertEquals(VideoActivity.class.getName(), start.getComponent().getClassName());
        launch();
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.initialised.inFocusDisplaying);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void downloadShowsRowsStoresIdsAndCachesResponse() throws Exception {
        // Only create runs here, so the non-cancelable progress dialog can be checked before the
        // download's result reaches the main looper.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).create();
        VideoActivity activity = controller.get();
        assertTrue(activity.progressDialog.isShowing());
        assertFalse(shadowOf(activity.progressDialog).isCancelable());
        controller.start().resume().visible();
        // All three thumbnails loading means the list has already been filled.
        StubNetwork.waitFor(() -> Launch.thumbnailsLoaded(activity));

        assertFalse(activity.progressDialog.isShowing());
        // The sample body lists three videos, and row 1 is the second of them.
        assertEquals(3, activity.videoList.getChildCount());
        assertEquals("Guri Song Two", ((TextView) activity.videoList.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        assertTrue(Launch.thumbnailsLoaded(activity));
        // The ad unit ids come from the downloaded body and are stored under ADID and INSTID. The
        // banner is then built from the stored banner id.
        assertEquals("sample-banner-unit", PreferenceHelper.getString(activity, "ADID"));
        assertEquals("sample-interstitial-unit", PreferenceHelper.getString(activity, "INSTID"));
        assertEquals("sample-banner-unit", banner(activity));
        // The whole body is stored under "response" exactly as it was served.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/www/video/guri.txt"))), PreferenceHelper.getString(activity, "response"));
    }

    @Test
    public void failedOrForeignDownloadToastsAndCloses() throws Exception {
        // No list at all (404), an empty body, a body without "ads", and a failure with no message.
        for (String body : new String[] {null, "", "{\"videos\":[{\"title\":\"t\",\"id\":\"i\"}]}", "fail"}) {
            // Each case gets a fresh folder. A null body leaves it empty, so the request gets a
            // 404.
            Path folder = Files.createTempDirectory("www");
            if (body != null) {
                Files.createDirectories(folder.resolve("video"));
                Files.write(folder.resolve("video/guri.txt"), body.getBytes());
            }
            StubNetwork.serve(folder);
            // This must come after serve, because serve clears failure. serve also only swaps the
            // root, so the same server answers every case.
            StubNetwork.failure = "fail".equals(body) ? new IOException() : null;
            // Clears old toasts so that the text checked comes from this launch.
            ShadowToast.reset();
            VideoActivity activity = launch();
            StubNetwork.waitFor(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertFalse(activity.progressDialog.isShowing());
            assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());
            // No failed or foreign body is stored under "response".
            assertEquals("", PreferenceHelper.getString(activity, "response"));
        }
    }

    @Test
    public void offlineShowsDialogWhoseOkClosesIt() {
        // A null active network makes the activity show the offline dialog instead of a progress
        // dialog.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        assertEquals("The Internet connection appears to be offline.Please check network connection.", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());

        // Idling lets the dismissal started by the click run before the dialog is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.progressDialog);
    }

    @Test
    public void cachedResponseShowsListOnlyWithAds() throws Exception {
        // The cached sample body alone fills three rows and sets the banner's ad id, without any
        // download.
        VideoActivity activity = launchCached(new String(Files.readAllBytes(Paths.get("stubs/www/video/guri.txt"))));
        assertNull(activity.progressDialog);
        assertEquals(3, activity.videoList.getAdapter().getCount());
        assertEquals("sample-banner-unit", banner(activity));

        // An empty cache, or a body without "ads", leaves the list with no adapter, and there is
        // still no progress dialog.
        assertNull(launchCached("").videoList.getAdapter());
        activity = launchCached("{\"videos\":[{\"title\":\"t\",\"id\":\"i\"}]}");
        assertNull(activity.videoList.getAdapter());
        assertNull(activity.progressDialog);
    }

    static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Back opens an AppCompat dialog. The chosen button is clicked, then the looper is idled so
     * its action runs.
     */
    static void pressInBackDialog(VideoActivity activity, int button) {
        activity.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backDialogRatesSharesOrLeaves() {
        VideoActivity activity = launchCached("");
        // Neutral shares and keeps the screen open. Negative closes the screen without starting
        // anything.
        pressInBackDialog(activity, DialogInterface.BUTTON_NEUTRAL);
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        pressInBackDialog(activity, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = launchCached("");
        // Positive opens the store page through a market URI and closes the screen.
        pressInBackDialog(activity, DialogInterface.BUTTON_POSITIVE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ixbevel.gurivideosong", rate.getDataString());
        assertTrue(activity.isFinishing());

        // No app-store app to open the market link.
        activity = launchCached("");
        // With this set, starting an intent that no activity resolves throws. The screen must
        // still close.
        shadowOf(activity.getApplication()).checkActivities(true);
        pressInBackDialog(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupImageShares() {
        VideoActivity activity = launchCached("");
        // The popup image sends the same share chooser as the back dialog's neutral button.
        activity.popupImage.performClick();
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
    }
}
