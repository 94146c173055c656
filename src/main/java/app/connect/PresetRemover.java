/*
 * Packs a deferred action with its target and payload as a no-argument callback. Kind 0 deletes a
 * preset from a PresetsFragment's repository, saves the repository and refreshes the list binding.
 * Any other kind hands the payload callback to ActionHost.runAction, with the target as host.
 */
package app.connect;

import java.util.Iterator;
import java.util.List;

import callbacks.ActionCallback;
import app.host.ActionHost;
import app.presets.Preset;
import app.presets.PresetRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.common.FragmentPresetsBinding;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class PresetRemover extends Lambda<Object> implements ActionCallback {
    public final int kind;
    /**
     * The fields are loosely typed: kind 0 expects a PresetsFragment and a Preset, and other kinds
     * expect an ActionHost and an ActionCallback. A mismatch fails with ClassCastException in
     * execute.
     */
    public final Object target;
    public final Object payload;

    public PresetRemover(int kind, Object target, Object payload) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        Unit unit = Unit.INSTANCE;

        switch (kind) {

            case 0:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }
    public final void execute(){
        int i = kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0: {
                //удаление
                PresetsFragment fragment = (PresetsFragment) target;
                int i2 = PresetsFragment.DEFAULT_SELECTION;
                PresetRepository repository = fragment.getPresetRepository();
                Preset preset = (Preset) payload;
                repository.getClass();
                Intrinsics.checkNotNullParameter(preset, "preset");
                List list = (List) repository.presets;
                // The preset is located by id, so an edited copy with the same id still matches
                // the stored entry. The preset must be present in the repository.
                Iterator it = list.iterator();
                int toDeleteIndex = 0;

                while (true) {
                    if (!it.hasNext()) {
                        toDeleteIndex = -1;
                        break;
                    }

                    if (Intrinsics.areEqual(((Preset) it.next()).id, preset.id)) {

                        break;
                    } else {
                        toDeleteIndex++;
                    }
                }
                list.remove(toDeleteIndex);
                // The repository is saved before the binding is refreshed, and the binding reads
                // the repository's list again, so it shows the list after removal.
                repository.save();

                FragmentPresetsBinding presetStore = fragment.presetStore;
                if (presetStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presetStore");
                    throw null;
                }
                presetStore.updatePresets((List) fragment.getPresetRepository().presets);
                return;
            }
            default: {
                ActionHost.runAction((ActionHost) target, (ActionCallback) payload);
                return;
            }
        }

    }
}
