/*
 * Builds the settings screen. The root_preferences XML is inflated while commits are held back,
 * and any batched edits are then applied. The screen named by rootKey, or the whole root, is
 * chosen and installed into preferenceKeys. A bind message is posted if the fragment is already
 * initialized. Finally a version summary and click handlers are attached to three keyed entries.
 */
package ru.ralrarex.laserkids.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import actions.ExportPresetsListener;

import app.input.SettingsCallbacks;

import prefs.BasePreferenceFragment;
import prefs.PreferenceKeys;
import prefs.XmlPreferenceInflater;

import ru.ralrarex.laserkids.R;

public final class SettingsFragment extends BasePreferenceFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreatePreferences(String rootKey) {
        PreferenceKeys mDataKeys = preferenceKeys;
        // Precondition: preferenceKeys is set during super.onCreate, and calling earlier fails
        // here.
        if (mDataKeys == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();

        // Held true across inflation and cleared only after the pending editor is applied, so
        // changes made while inflating go out in one apply.
        mDataKeys.noCommit = true;
        XmlPreferenceInflater inflater = new XmlPreferenceInflater(context, mDataKeys);
        XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
        PreferenceGroup inflated;
        try {
            inflated = inflater.inflate(parser);
        } finally {
            // The parser is closed even when inflation throws.
            parser.close();
        }
        // The XML root must be a PreferenceScreen; anything else fails this cast with
        // ClassCastException.
        PreferenceScreen rootScreen = (PreferenceScreen) inflated;
        Preference screen = rootScreen;

        // The inflater attached the root to mDataKeys through createPreferenceScreen (onAttachedToHierarchy is protected).
        //применяем изменения, внесенные обработчиками
        SharedPreferences.Editor editor = mDataKeys.editor;
        if (editor != null) {
            editor.apply();
        }
        mDataKeys.noCommit = false;

        PreferenceScreen group;
        // A non-null rootKey selects a nested screen by key; a missing key or a key on a plain
        // preference throws IllegalArgumentException.
        if (rootKey != null) {
            screen = rootScreen.findPreference(rootKey);
            if (!(screen instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
            group = (PreferenceScreen) screen;
        } else {
            group = (PreferenceScreen) screen;
        }

        boolean result = false;
        {
            PreferenceKeys mDataKeys2 = this.preferenceKeys;

            PreferenceGroup mCurrentPreferenceScreen = mDataKeys2.preferenceScreen;
            // Installing the same screen again is a no-op. A different screen first detaches the
            // current one.
            if (group != mCurrentPreferenceScreen) {
                if (mCurrentPreferenceScreen != null) {
                    mCurrentPreferenceScreen.onDetached();
                }
                mDataKeys2.preferenceScreen = group;
                result = true;
            }

            if (result && group != null) {
                this.havePreferences = true;
                // Before init is done only havePreferences is set. Afterwards a bind message is
                // queued unless one is already pending, so repeated calls bind once.
                if (this.initDone) {
                    Handler handler = this.handler;
                    if (!handler.hasMessages(MSG_BIND_PREFERENCES)) {
                        handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
                    }
                }
            }
        }


        // Each lookup is null-checked, so a key absent from the chosen screen just skips its
        // setup.
        Preference about = findPreference("about_application");
        // The summary is a fixed string and is not read from the package.
        if (about != null) about.setSummary("\u0412\u0435\u0440\u0441\u0438\u044f 0.3.3_alpha");

        Preference sendFeedback = findPreference("send_feedback");
        if (sendFeedback != null) sendFeedback.setOnPreferenceClickListener(new SettingsCallbacks(this));

        Preference exportPresets = findPreference("export_presets");
        if (exportPresets != null) exportPresets.setOnPreferenceClickListener(new ExportPresetsListener());

    }
}
