package app.video.support;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: the activity is its own initialisation listener and tells the
 * user why the player failed to start.
 */
public abstract class PlayerBaseActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    public abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Error initializing YouTube player: " + result, Toast.LENGTH_LONG).show();
    }
}
