package rangeview;

import com.google.android.material.slider.Slider;

import ru.ralrarex.laserkids.ui.view.SettingRangeView;

/**
 * Keeps a SettingRangeView's value label and current value in step with its slider.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final SettingRangeView view;

    public SliderChangeListener(SettingRangeView view) {
        this.view = view;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // fromUser is ignored, so values set in code update the label too.
        SettingRangeView.onSliderChange(view, slider, value);
    }
}
