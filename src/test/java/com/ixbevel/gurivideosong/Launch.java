/*
 * Runs one launch of VideoActivity under Robolectric and prints what the screen ends up showing.
 * start points the stub network at stubs/www and builds the activity through every lifecycle step
 * up to visible. It then idles the main looper until the screen closes, an alert dialog appears,
 * or every row's thumbnail has loaded. After that it prints the list rows, the banner's ad unit
 * ids, any dialog still showing, the latest toast and whether the screen is closing. The test
 * classes reuse thumbnailsLoaded and loaded as their wait conditions.
 */
package com.ixbevel.gurivideosong;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does, from the launcher VideoActivity, with the network answered
 * from stubs/www, and prints what the screen shows. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        StubNetwork.serve(StubNetwork.root);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Each exit matches an outcome the tests check: a failed download closes the screen, no
        // network shows a dialog, and a good download fills the list. If none of these comes
        // within ten seconds, waitFor returns anyway and the state is printed as it stands.
        StubNetwork.waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null || thumbnailsLoaded(activity));
        for (int i = 0; i < activity.videoList.getChildCount(); i++) {
            View row = activity.videoList.getChildAt(i);
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.textView)).getText()
                    + ", thumbnail " + (loaded(row.findViewById(R.id.imageViewphotogridview)) ? "loaded" : "not loaded"));
        }
        LinearLayout banner = activity.findViewById(R.id.main_adTopBanner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Each child of the banner container is cast to AdView so that the unit id it was
            // given can be printed.
            System.out.println("banner: " + ((AdView) banner.getChildAt(i)).adUnitId);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog is kept after it is dismissed, so isShowing keeps a closed one
        // from being printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println(activity.isFinishing() ? "screen closed" : "screen open");
    }

    /**
     * Stops at the first row whose thumbnail is not yet 120 pixels wide. For example, with three
     * rows where only two have loaded, the third returns false.
     */
    static boolean thumbnailsLoaded(VideoActivity activity) {
        for (int i = 0; i < activity.videoList.getChildCount(); i++) {
            if (!loaded(activity.videoList.getChildAt(i).findViewById(R.id.imageViewphotogridview))) {
                return false;
            }
        }
        // A list with no rows counts as not loaded, so waiting on an empty list, before the
        // download arrives, does not end at once.
        return activity.videoList.getChildCount() > 0;
    }

    // The no_image placeholder is 48 pixels wide, each thumbnail 120.
    static boolean loaded(ImageView image) {
        Drawable drawable = image.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 120;
    }
}
