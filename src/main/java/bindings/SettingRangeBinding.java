/*
 * Takes the row's five views as constructor arguments and only keeps them, so it does no view
 * lookup itself. PresetRepository.applyEnabled reaches the slider and value label through these
 * fields when greying a row and leaves the checkbox alone.
 */
package bindings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/**
 * View binding of customizer_range_view inside a SettingRangeView.
 */
public final class SettingRangeBinding implements ViewBinding {
    public final LinearLayout root;

    public final CheckBox settingRangeCheckbox;

    public final Slider settingRangeSlider;

    public final TextView settingRangeValue;

    public final TextView titleRangeSetting;

    public SettingRangeBinding(LinearLayout root, CheckBox settingRangeCheckbox, Slider settingRangeSlider,
            TextView settingRangeValue, TextView titleRangeSetting) {
        this.root = root;
        this.settingRangeCheckbox = settingRangeCheckbox;
        this.settingRangeSlider = settingRangeSlider;
        this.settingRangeValue = settingRangeValue;
        this.titleRangeSetting = titleRangeSetting;
    }

    @Override
    public View getRoot() {
        // Returns the same LinearLayout passed to the constructor.
        return root;
    }
}
