package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

/**
 * Stand-in for the preference manager that SettingsFragment drives: androidx's PreferenceManager
 * with its commit flag, batched editor and current screen as public fields (androidx keeps them
 * private). Its preferences are stored in the default SharedPreferences.
 */
public class PreferenceKeys extends PreferenceManager {

    /** Set while a screen is inflated; the editor is applied once when it is cleared. */
    public boolean noCommit;

    /** Changes batched while noCommit is set; null when nothing was batched. */
    public SharedPreferences.Editor editor;

    /** The screen this manager holds; BasePreferenceFragment shows it. */
    public PreferenceScreen preferenceScreen;

    /**
     * The public fields start unset, so preferenceScreen is null until something assigns it.
     */
    public PreferenceKeys(Context context) {
        super(context);
    }

    @Override
    public PreferenceScreen getPreferenceScreen() {
        // Only the field is returned; the screen PreferenceManager keeps for itself is never read
        // here.
        return preferenceScreen;
    }

    @Override
    public <T extends Preference> T findPreference(CharSequence key) {
        // Null while no screen is set.
        return preferenceScreen == null ? null : preferenceScreen.<T>findPreference(key);
    }
}
