// Stand-in for the YouTube Android Player API's base activity (never published to a registry).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
