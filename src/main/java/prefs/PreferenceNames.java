package prefs;

import android.content.Context;

/**
 * Names of the app's preference files.
 */
public abstract class PreferenceNames {
    /**
     * The default preferences file, the one PreferenceManager.getDefaultSharedPreferences opens.
     */
    public static String defaultName(Context context) {
        // For package a.b the file is a.b_preferences.
        return context.getPackageName() + "_preferences";
    }
}
