package app.actions;

import app.presets.Preset;
import app.presets.PresetRepository;
import callbacks.StringCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

/**
 * A one-argument callback for the rename dialog (kind 1, the only kind): gives the preset the
 * typed name, shows the list and stores it.
 */
public final class PresetRenamer extends Lambda<Object> implements StringCallback {
    public final int kind;
    public final PresetsFragment fragment;
    public final Preset preset;

    public PresetRenamer(int kind, PresetsFragment fragment, Preset preset) {
        // Arity 1 for Kotlin's Lambda: invoke takes the typed name.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
        this.preset = preset;
    }

    @Override
    public final Object invoke(Object name) {
        PresetRepository repository = fragment.getPresetRepository();
        // Matched by id: the repository may hold another object for the same preset.
        for (Preset stored : repository.presets) {
            if (stored.id.equals(preset.id)) {
                // Every stored preset with this id is renamed. The cast fails if the callback gets
                // anything but a String.
                stored.title = (String) name;
            }
        }
        // The repository is saved first, and then the same list is written as JSON to the
        // preferences.
        repository.save();
        fragment.presetStore.savePresets(repository.presets);
        return Unit.INSTANCE;
    }
}
