// Stand-in for the YouTube Android Player API's initialisation result (never published to a
// registry): the one failure that the stand-in player reports.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
