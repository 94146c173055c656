package app.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.presets.Preset;
import app.presets.PresetField;

/**
 * The presets screen under one name in two forms: built from its views it is the screen's view
 * binding (fragment_presets); built from a Context it stores the preset list, as JSON in the
 * default shared preferences under {@link #KEY}, in the form MainActivity reads back on start:
 * [{id, title, fields: [{optionKey, value}]}].
 */
public final class FragmentPresetsBinding {
    public static final String KEY = "list_of_app_presets";

    public final ConstraintLayout root;
    public final Button addPresetBtn;
    public final RecyclerView recycleView;
    public final Context context;

    /** The view binding; the last argument is the binding's kind tag and is not used. */
    public FragmentPresetsBinding(ConstraintLayout root, Button addPresetBtn, RecyclerView recycleView, int kind) {
        this.root = root;
        this.addPresetBtn = addPresetBtn;
        this.recycleView = recycleView;
        // The view form takes its context from the root view, so both forms can store presets.
        this.context = root.getContext();
    }

    /** The preset store. */
    public FragmentPresetsBinding(Context context) {
        // The store form has no views. These stay null and must not be touched through it.
        this.root = null;
        this.addPresetBtn = null;
        this.recycleView = null;
        this.context = context;
    }

    /** Writes the whole list, in its order, replacing what was stored. */
    public final void savePresets(List<Preset> presets) {
        // The array is built in full before anything is written, so a failure on any preset leaves
        // the stored list as it was.
        JSONArray array = new JSONArray();
        try {
            for (Preset preset : presets) {
                JSONArray fields = new JSONArray();
                for (PresetField field : preset.fields) {
                    // Boxed as a Float so JSONObject checks it as a number. NaN or infinity throws
                    // JSONException, which is turned into IllegalArgumentException below.
                    fields.put(new JSONObject().put("optionKey", field.optionKey).put("value", Float.valueOf(field.value)));
                }
                array.put(new JSONObject().put("id", preset.id).put("title", preset.title).put("fields", fields));
            }
        } catch (JSONException e) {
            // Only a NaN or infinite value is refused; the sliders never give one.
            throw new IllegalArgumentException(e);
        }
        // apply() writes to disk in the background. A read through the same preferences right
        // after already sees the new list.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, array.toString()).apply();
    }

    /**
     * Same as savePresets: the whole list is rewritten, not merged.
     */
    public final void updatePresets(List<Preset> presets) {
        savePresets(presets);
    }
}
