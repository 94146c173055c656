/*
 * Serves as a two-argument callback whose behaviour depends on kind. Kind 0 rewrites a stored
 * preset with the values of a given option list, saves the repository and refreshes the presets
 * binding. Kind 1 syncs a CustomizerFragment setting row from a list of saved states, or records
 * the row's current slider and checkbox as a new state when that list is empty. Any other kind
 * sets a row's slider from the matching field of a preset. The fragment and data fields must hold
 * the types each kind casts them to.
 */
package app.connect;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callbacks.PresetCallback;
import app.presets.Option;
import app.presets.Preset;
import app.presets.PresetField;
import app.presets.PresetRepository;
import app.settings.SettingRangeFullInfo;
import app.settings.SettingRangeValueState;
import app.views.SettingRangeViews;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.common.FragmentPresetsBinding;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;
import ru.ralrarex.laserkids.ui.view.SettingRangeView;

public final class PresetUpdater extends Lambda<Object> implements PresetCallback {
    public final int kind;
    public final Fragment fragment;
    public final Object data;

    public PresetUpdater(Fragment fragment, Object obj, int kind) {
        // Arity 2, since invoke takes the two values each case below unpacks.
        super(2);
        this.kind = kind;
        this.fragment = fragment;
        this.data = obj;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Iterable list = (List) obj;
                String str = (String) value;
                Intrinsics.checkNotNullParameter(list, "list");
                // The second argument, a name string, only has to be non-null; the preset keeps
                // its stored title.
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");

                PresetsFragment fragment = (PresetsFragment) this.fragment;
                int defaultSelection = PresetsFragment.DEFAULT_SELECTION;
                List presets = (List) fragment.getPresetRepository().presets;
                // The index is searched in a copy, but the copy has the same order as the
                // repository list, so the index is valid for the set call further down.
                List mutablePresets = CollectionsKt.toMutableList((List) presets);

                Preset preset = (Preset) this.data;


                // mutablePresets - список доступных пресетов;

                Iterator iterator = mutablePresets.iterator();

                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }

                    if (Intrinsics.areEqual(((Preset) iterator.next()).id, preset.id)) {
                        // мы нашли нужный пресет в списке пресетов;
                        // сохраняем его индекс и выходим из цикла;
                        break;
                    } else {
                        index++;
                        continue;
                    }
                }

                ArrayList newFields = new ArrayList<>();

                if (index == -1) {
                    // A preset id that is missing from the repository raises an IOException, and
                    // sneakyThrow lets this checked exception leave invoke without a throws
                    // clause.
                    throw sneakyThrow(new IOException("Почему здесь -1?"));
                }
                // Only fields already in the preset are kept, each taking the value of the option
                // with the same key. Fields with no matching option are dropped, and unmatched
                // options are not added. Example: fields a=1, b=2 with options a=5, c=7 give a
                // single field a=5.
                Iterator fieldIterator = preset.fields.iterator();

                while (fieldIterator.hasNext()) {
                    PresetField field = (PresetField) fieldIterator.next();

                    Iterator optionsIterator = list.iterator();
                    Option option = null;
                    while (true) {
                        if (!optionsIterator.hasNext()) {
                            break;
                        }
                        Option option2 = (Option) optionsIterator.next();

                        if (Intrinsics.areEqual(option2.key, field.optionKey)) {
                            option = option2;
                            break;
                        } else {
                            continue;
                        }
                    }

                    // опция не найдена.
                    // переходим к следующему PresetField
                    if (option == null) {
                        continue;


                    } else {



                        newFields.add(new PresetField(field.optionKey, option.value));
                    }


                }


                // создаём новый Preset
                Preset preset1 = new Preset(preset.id, preset.title, newFields);
                //сохраняем его в репозиторий
                PresetRepository repository = fragment.getPresetRepository();

                repository.getClass();
                ((List) repository.presets).set(index, preset1);
                // The replacement keeps the original id and title and sits at the same index; then
                // the repository is saved and the binding is refreshed from it.
                repository.save();

                FragmentPresetsBinding presetStore = fragment.presetStore;
                if (presetStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presetStore");
                    throw null;
                }
                presetStore.updatePresets((List) fragment.getPresetRepository().presets);
                return unit;
            }
            case 1:
                // Kind 1 and any other kind both go to updateView, which switches on kind again to
                // tell them apart.
                updateView((SettingRangeView) obj, (SettingRangeFullInfo) value);
                return unit;
            default:
                updateView((SettingRangeView) obj, (SettingRangeFullInfo) value);
                return unit;
        }
    }

    public final void updateView(SettingRangeView settingRangeView, SettingRangeFullInfo settingRangeFullInfo) {
        int i = kind;
        Object obj = data;
        Fragment hostFragment = fragment;
        Object found = null;
        switch (i) {
            case 1: {
                SettingRangeView settingRangeView2 = settingRangeView;
                Intrinsics.checkNotNullParameter(settingRangeView2, "settingRangeView");
                SettingRangeFullInfo item = settingRangeFullInfo;
                Intrinsics.checkNotNullParameter(item, "item");
                CustomizerFragment customizerFragment = (CustomizerFragment) hostFragment;

                int i3 = CustomizerFragment.DEFAULT_MODE;
                customizerFragment.getClass();
                SettingRangeViews views = CustomizerFragment.bindSettingRange(settingRangeView2);
                CheckBox checkBox = views.checkBox;
                Slider slider = views.slider;
                List states = (List) obj;
                // A non-empty state list is the source of truth. The state with this row's option
                // key must exist, or checkNotNull throws, and its value and enabled flag are
                // pushed into the slider, checkbox and row.
                if (!states.isEmpty()) {
                    Iterator it = states.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();

                        if (Intrinsics.areEqual(((SettingRangeValueState) next).optionKey, item.optionKey)) {
                            found = next;
                            break;
                        }

                    }
                    Intrinsics.checkNotNull(found);

                    SettingRangeValueState state = (SettingRangeValueState) found;
                    slider.setValue(state.value);
                    boolean z = state.enabled;
                    checkBox.setChecked(z);
                    // Only a presence check; settingUI must be assigned before a row is restored
                    // from state.
                    if (customizerFragment.settingUI == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingUI");
                        throw null;
                    }
                    PresetRepository.applyEnabled(settingRangeView2, z);
                    return;
                }
                // With no saved states, the row's current slider value and checkbox become a new
                // state, so the list fills from whatever the row shows.
                float value = slider.getValue();
                boolean isChecked = checkBox.isChecked();
                customizerFragment.getViewModel().addOption(1, new SettingRangeValueState(item.optionKey, value, isChecked));
                return;
            }
            default: {
                SettingRangeView settingRangeView3 = settingRangeView;
                Intrinsics.checkNotNullParameter(settingRangeView3, "settingRangeView");
                SettingRangeFullInfo item2 = settingRangeFullInfo;
                Intrinsics.checkNotNullParameter(item2, "item");
                CustomizerFragment customizerFragment2 = (CustomizerFragment) hostFragment;
                int i4 = CustomizerFragment.DEFAULT_MODE;
                customizerFragment2.getClass();
                Slider slider2 = CustomizerFragment.bindSettingRange(settingRangeView3).slider;
                // The first field with the row's option key wins. If none matches, found stays
                // null and the slider keeps its current value.
                Iterator it2 = ((Preset) obj).fields.iterator();
                while (true) {
                    if (!it2.hasNext()) {

                        break;
                    }

                    Object next2 = it2.next();

                    if (Intrinsics.areEqual(((PresetField) next2).optionKey, item2.optionKey)) {
                        found = next2;
                        break;
                    }

                }
                PresetField presetField = (PresetField) found;
                if (presetField == null) {
                    return;
                }
                slider2.setValue(presetField.value);
                return;
            }
        }
    }

    // бросает проверяемое исключение без объявления его в сигнатуре
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original exception object is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never actually returns.
        throw (T) thrown;
    }
}
