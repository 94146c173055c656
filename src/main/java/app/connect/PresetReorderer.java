package app.connect;

import androidx.appcompat.widget.a0_2;

import app.common.FragmentPresetsBinding;
import app.presets.Preset;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

/**
 * Moves a preset one slot within the repository list and then persists the whole list, so stored
 * order follows the on-screen order.
 */
public final class PresetReorderer {

    public final ru.ralrarex.laserkids.ui.fragments.PresetsFragment fragment;

    public PresetReorderer(PresetsFragment presetsFragment) {
        this.fragment = presetsFragment;
    }

    public void movePreset(int offset, Preset preset) {
        int target;
        int selection = PresetsFragment.DEFAULT_SELECTION;
        PresetsFragment presetsFragment = this.fragment;
        a0_2 presetRepository = presetsFragment.getPresetRepository();
        presetRepository.getClass();
        // Linear search by id; if ids repeat, only the first match is moved.
        Iterator it = ((List) presetRepository.b).iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (r2.a_2.f(((Preset) it.next()).id, preset.id)) {
                break;
            } else {
                index++;
            }
        }
        // A move past either end, or of a preset not in the list, is ignored, but the list is
        // still saved below.
        if (index != -1 && (target = index + offset) >= 0 && target < ((List) presetRepository.b).size()) {
            Collections.swap((List) presetRepository.b, index, target);
            // Called only after a swap, so an ignored move changes nothing in the repository
            // itself.
            presetRepository.h();
        }
        FragmentPresetsBinding jpm = presetsFragment.jpm;
        if (jpm != null) {
            // Saves the list as it now stands in the repository, after the swap if one happened.
            jpm.savePresets((List) presetsFragment.getPresetRepository().b);
        } else {
            r2.a_2.M1("jpm");
            throw null;
        }
    }
}
