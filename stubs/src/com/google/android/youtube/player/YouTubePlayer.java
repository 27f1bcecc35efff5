// Stand-in for the YouTube Android Player API's player (never published to a registry).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    // Hands the player the id of the video to play.
    void a(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
