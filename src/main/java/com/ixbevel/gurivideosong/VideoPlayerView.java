/*
 * Plays the video whose id arrives in the "videoid" extra in a YouTube player view, initialised
 * with a key from string resources.
 */
package com.ixbevel.gurivideosong;

import android.os.Bundle;

import app.video.support.PlayerBaseActivity;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayerView extends PlayerBaseActivity {
    public String videoId;

    @Override
    public YouTubePlayer.Provider getPlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // On a restored player the video is already loaded, so it is not loaded again.
        if (!wasRestored) {
            // Hands the selected video to the player
            player.loadVideo(videoId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayerview);
        YouTubePlayerView playerView = findViewById(R.id.youtube_view);
        playerView.initialize(getResources().getString(R.string.Youtubeid), this);
        videoId = getIntent().getStringExtra("videoid");

    }
}
