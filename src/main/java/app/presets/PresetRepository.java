package app.presets;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.ralrarex.laserkids.ui.view.SettingRangeView;

/**
 * The app's presets, held once per process by {@link ru.ralrarex.laserkids.models.App}; observers
 * are told of every change through {@link #save()}.
 */
public final class PresetRepository {
    /**
     * Callers change this list directly, and observers hear of a change only when save() is
     * called.
     */
    public final List<Preset> presets = new ArrayList<>();

    /**
     * Being a LinkedHashSet, an observer added twice is notified once, and observers are notified
     * in the order they were added.
     */
    public final Set<PresetsObserver> observers = new LinkedHashSet<>();

    /**
     * Notifies every observer of the current list.
     */
    public final void save() {
        // The loop runs over a copy, so an observer may add or remove observers inside its
        // callback without a ConcurrentModificationException.
        for (PresetsObserver observer : new ArrayList<>(observers)) {
            observer.onPresetsChanged(presets);
        }
    }

    /**
     * Enables or disables a view and greys it while disabled. A SettingRangeView row keeps its
     * checkbox enabled (it turns the row back on): only its slider and value label change.
     */
    public static void applyEnabled(View view, boolean enabled) {
        if (view instanceof SettingRangeView) {
            SettingRangeView row = (SettingRangeView) view;
            row.binding.settingRangeSlider.setEnabled(enabled);
            row.binding.settingRangeValue.setEnabled(enabled);
        } else {
            view.setEnabled(enabled);
        }
        // A disabled view gets a translucent black tint, and enabling it again clears the tint
        // with transparent.
        view.setBackgroundColor(enabled ? Color.TRANSPARENT : Color.parseColor("#33000000"));
    }
}
