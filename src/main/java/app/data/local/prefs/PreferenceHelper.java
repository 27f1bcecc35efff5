package app.data.local.prefs;

import android.content.Context;

/**
 * Strings kept in the "gurivideosong" preferences, the file that also holds VideoActivity's
 * "callApi" flag.
 */
public class PreferenceHelper {

    // Returns "" when nothing is stored, so callers can test isEmpty().
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("gurivideosong", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("gurivideosong", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
