package prefs;

import android.content.SharedPreferences;

import app.events.BitmapUtils;

/**
 * The app's preferences, as the splash screen stored them in BitmapUtils.loadData.
 */
public final class PrefsProvider {
    public static SharedPreferences getPreferences() {
        return BitmapUtils.loadData;
    }
}
