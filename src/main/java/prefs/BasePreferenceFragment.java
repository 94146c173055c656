package prefs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Stand-in for the preference fragment SettingsFragment extends: it keeps the state that
 * onCreatePreferences(rootKey) fills in (androidx's PreferenceFragmentCompat keeps it private) and
 * hands the screen stored in preferenceKeys.preferenceScreen to PreferenceFragmentCompat, which
 * shows it in its list.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    protected static final int MSG_BIND_PREFERENCES = 1;

    public PreferenceKeys preferenceKeys;

    /** A screen is stored in preferenceKeys and waits to be shown. */
    public boolean havePreferences;

    /** The view exists, so a new screen is bound through message 1 on handler. */
    public boolean initDone;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only bind messages are handled. The handler runs on the main looper, where the
            // screen must be set.
            if (msg.what == MSG_BIND_PREFERENCES) {
                bindPreferences();
            }
        }
    };

    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preferenceKeys must exist before super.onCreate, because
        // PreferenceFragmentCompat.onCreate calls onCreatePreferences, which fills it.
        preferenceKeys = new PreferenceKeys(requireContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This is final, so subclasses implement only the rootKey form, and the Bundle is not
        // passed on.
        onCreatePreferences(rootKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // PreferenceFragmentCompat fills its list here from the screen it was given.
        if (havePreferences) {
            // The screen is bound before super.onViewCreated, so PreferenceFragmentCompat fills
            // its list from it.
            bindPreferences();
        }
        super.onViewCreated(view, savedInstanceState);
        // Only after this point does a newly stored screen go through the handler.
        initDone = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The preferences belong to preferenceKeys, so its clicks and dialogs come to this fragment.
        preferenceKeys.setOnPreferenceTreeClickListener(this);
        preferenceKeys.setOnDisplayPreferenceDialogListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // These are cleared so that a stopped fragment receives no clicks or dialogs and
        // preferenceKeys keeps no reference to it.
        preferenceKeys.setOnPreferenceTreeClickListener(null);
        preferenceKeys.setOnDisplayPreferenceDialogListener(null);
    }

    @Override
    public void onDestroyView() {
        // A pending bind is dropped so it cannot run without a view. The screen itself stays in
        // preferenceKeys.
        handler.removeMessages(MSG_BIND_PREFERENCES);
        initDone = false;
        super.onDestroyView();
    }

    @Override
    public <T extends Preference> T findPreference(CharSequence key) {
        // This gives null before onCreate has built preferenceKeys, instead of throwing.
        return preferenceKeys == null ? null : preferenceKeys.<T>findPreference(key);
    }

    private void bindPreferences() {
        setPreferenceScreen(preferenceKeys.preferenceScreen);
    }
}
