/*
 * Edits and reorders the presets shown by a presets fragment, working directly on the repository's
 * shared preset list. edit opens the fragment's preset dialog with one of two callbacks.
 * movePreset swaps a preset with another one, saves the repository, then pushes the whole list to
 * the fragment's presetStore, which must be set before it runs.
 */
package app.connect;

import kotlin.jvm.internal.Intrinsics;
import app.presets.PresetRepository;

import app.common.FragmentPresetsBinding;
import app.presets.Preset;
import app.customizer.CustomizerLambda;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class PresetReorderer {

    public final ru.ralrarex.laserkids.ui.fragments.PresetsFragment fragment;

    public PresetReorderer(PresetsFragment presetsFragment) {
        this.fragment = presetsFragment;
    }

    /**
     * Opens the preset's values in the preset dialog. OK replaces them, or, when asTemp, adds a new
     * preset (named in the dialog) that starts from them.
     */
    public void edit(Preset preset, boolean asTemp) {
        if (asTemp) {
            // Kind 2 takes CustomizerLambda's default branch, which turns the dialog's options and
            // name into a new preset with a random id and appends it.
            fragment.showPresetDialog(true, preset, new CustomizerLambda(2, fragment));
        } else {
            fragment.showPresetDialog(false, preset, new PresetUpdater(fragment, preset, 0));
        }
    }

    /**
     * Swaps rather than shifts: with offset -1, a preset at index 3 trades places with index 2; a
     * larger offset swaps with a more distant preset the same way.
     */
    public void movePreset(int offset, Preset preset) {
        int target;
        int selection = PresetsFragment.DEFAULT_SELECTION;
        PresetsFragment presetsFragment = this.fragment;
        PresetRepository presetRepository = presetsFragment.getPresetRepository();
        presetRepository.getClass();
        Iterator it = ((List) presetRepository.presets).iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(((Preset) it.next()).id, preset.id)) {
                break;
            } else {
                index++;
            }
        }
        // An unknown id, or a target outside 0..size-1, leaves the order as it is, yet the store
        // below is still rewritten.
        if (index != -1 && (target = index + offset) >= 0 && target < ((List) presetRepository.presets).size()) {
            Collections.swap((List) presetRepository.presets, index, target);
            presetRepository.save();
        }
        FragmentPresetsBinding presetStore = presetsFragment.presetStore;
        if (presetStore != null) {
            presetStore.savePresets((List) presetsFragment.getPresetRepository().presets);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presetStore");
            throw null;
        }
    }
}
