package app.presets;

import java.util.ArrayList;
import java.util.List;

import app.presets.Preset;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

/**
 * Shows the preset repository's list on the presets screen whenever it changes.
 */
public final class PresetsObserver {
    public final PresetsFragment fragment;

    public PresetsObserver(PresetsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPresetsChanged(List<Preset> presets) {
        // The adapter gets a copy, so later edits to the repository list show only after the next
        // notification.
        fragment.adapter.setPresets(new ArrayList<>(presets));
        fragment.adapter.notifyDataSetChanged();
    }
}
