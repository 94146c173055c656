/*
 * Two-argument callback whose behaviour is chosen by the kind given at construction. Kinds 0 and 1
 * treat the arguments as a range view and its info and pass them to setupRangeView. For kind 0
 * that hooks slider and checkbox listeners to the customizer fragment; for kind 1 it copies the
 * toggle-all button's checked state onto the row's checkbox. Any other kind treats the arguments
 * as an option list and a name, builds a preset with a random id, appends it to the presets
 * fragment's repository, saves it and rewrites presetStore.
 */
package app.customizer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.presets.PresetRepository;
import androidx.fragment.app.Fragment;

import app.common.FragmentPresetsBinding;
import app.presets.Option;
import app.presets.Preset;
import app.presets.PresetField;
import app.settings.SettingRangeFullInfo;

import com.google.android.material.slider.Slider;

import callbacks.PresetCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.ralrarex.laserkids.R;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;
import ru.ralrarex.laserkids.ui.view.SettingRangeView;

public final class CustomizerLambda extends Lambda<Object> implements PresetCallback {

    /**
     * Cast to CustomizerFragment for kinds 0 and 1 and to PresetsFragment otherwise, so a host of
     * the wrong type throws ClassCastException on first use.
     */
    public final Fragment host;

    public final int kind;

    public CustomizerLambda(int kind, Fragment fragment) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both land here; setupRangeView then branches on kind again.
                setupRangeView((SettingRangeView) obj, (SettingRangeFullInfo) obj2);
                return Unit.INSTANCE;
            case 1:
                setupRangeView((SettingRangeView) obj, (SettingRangeFullInfo) obj2);
                return Unit.INSTANCE;
            default:
                List<Option> list = (List) obj;
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(list, "list");
                Intrinsics.checkNotNullParameter(str, "name");
                ArrayList arrayList = new ArrayList();
                for (Option option : list) {
                    // Each option becomes a PresetField with the same key and value, in list
                    // order, so duplicate keys are kept.
                    arrayList.add(new PresetField(option.key, option.value));
                }
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                Preset preset = new Preset(uuid, str, arrayList);
                PresetsFragment presetsFragment = (PresetsFragment) this.host;
                int selection = PresetsFragment.DEFAULT_SELECTION;
                PresetRepository presetRepository = presetsFragment.getPresetRepository();
                presetRepository.getClass();
                ((List) presetRepository.presets).add(preset);
                // The preset was just appended at the end; saving the repository and then
                // rewriting presetStore keeps both holding the same list.
                presetRepository.save();
                FragmentPresetsBinding presetStore = presetsFragment.presetStore;
                if (presetStore != null) {
                    presetStore.savePresets((List) presetsFragment.getPresetRepository().presets);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presetStore");
                throw null;
        }
    }

    public final void setupRangeView(SettingRangeView settingRangeView, SettingRangeFullInfo settingRangeFullInfo) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(settingRangeView, "settingRangeView");
                Intrinsics.checkNotNullParameter(settingRangeFullInfo, "<anonymous parameter 1>");
                Slider slider = (Slider) settingRangeView.findViewById(R.id.settingRangeSlider);
                CustomizerFragment customizerFragment = (CustomizerFragment) this.host;
                // Each call adds one more listener, so running this twice for the same view makes
                // the slider notify two listeners.
                SliderChangeListener sliderListener = new SliderChangeListener(customizerFragment, settingRangeView);
                slider.addOnChangeListener(sliderListener);
                ((CheckBox) settingRangeView.findViewById(R.id.settingRangeCheckbox)).setOnCheckedChangeListener(new SettingCheckedChangeListener(customizerFragment, settingRangeView));
                return;
            default:
                Intrinsics.checkNotNullParameter(settingRangeView, "settingRangeView");
                Intrinsics.checkNotNullParameter(settingRangeFullInfo, "<anonymous parameter 1>");
                CustomizerFragment customizerFragment2 = (CustomizerFragment) this.host;
                int mode = CustomizerFragment.DEFAULT_MODE;
                customizerFragment2.getClass();
                CompoundButton checkBox = (CheckBox) CustomizerFragment.bindSettingRange(settingRangeView).checkBox;
                CompoundButton toggleAllButton = customizerFragment2.toggleAllPrmsButtonView;
                if (toggleAllButton != null) {
                    // A new row starts checked exactly when the toggle-all button is; an unchecked
                    // toggle-all leaves the row unchecked.
                    checkBox.setChecked(toggleAllButton.isChecked());
                    return;
                }
                // Reached when toggleAllPrmsButtonView was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("toggleAllPrmsButtonView");
                throw null;
        }
    }
}
