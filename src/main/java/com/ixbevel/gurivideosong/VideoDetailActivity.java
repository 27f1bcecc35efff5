/*
 * Shows one video's thumbnail and title from the "videoid" and "videoname" extras, with a banner
 * when a stored ADID exists. Tapping the thumbnail goes through an interstitial and then opens
 * VideoPlayerView with the same id.
 */
package com.ixbevel.gurivideosong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.local.prefs.PreferenceHelper;
import app.video.support.AdCallback;
import app.video.support.InterstitialAdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoDetailActivity extends Activity {
    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    public ImageView thumbnail;
    public TextView titleView;
    public AdView adView;
    public InterstitialAdHelper interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodetailactivity);
        // Runs after setContentView because loadBanner looks up main_adTopBanner in the inflated
        // layout.
        loadBanner();
        interstitialAd = new InterstitialAdHelper(this);

        thumbnail = findViewById(R.id.imageViewphotogridview);
        titleView = findViewById(R.id.textView);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.no_image);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();

        // Built like the list thumbnail URL; a missing "videoid" extra concatenates as the text
        // "null".
        String imageurl = getResources().getString(R.string.agadnotag) + getIntent().getStringExtra("videoid") + getResources().getString(R.string.pachdtag);
        imageLoader.displayImage(imageurl, thumbnail, displayOptions);
        titleView.setText(getIntent().getStringExtra("videoname"));
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialAd.showAd(new AdCallback() {
                    @Override
                    public void onComplete() {
                        // Only the id is forwarded; the player does not need the name.
                        Intent i = new Intent(VideoDetailActivity.this, VideoPlayerView.class);
                        i.putExtra("videoid", getIntent().getStringExtra("videoid"));
                        startActivityForResult(i, 122);
                    }
                });
            }
        });

    }

    public void loadBanner() {

        // An empty stored ADID skips the banner entirely, leaving the container empty.
        if (!PreferenceHelper.getString(VideoDetailActivity.this, "ADID").isEmpty()) {
            adView = new AdView(this);
            adView.setAdUnitId(PreferenceHelper.getString(VideoDetailActivity.this, "ADID"));
            adView.setAdSize(AdSize.BANNER);
            LinearLayout layout = findViewById(R.id.main_adTopBanner);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad for the banner ad.
            adView.loadAd(adRequest);
        }
    }
}
