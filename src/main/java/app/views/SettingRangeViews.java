package app.views;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

/**
 * The controls of one SettingRangeView row: its checkbox, slider and value label (Kotlin callers
 * destructure it).
 */
public final class SettingRangeViews {
    public final CheckBox checkBox;

    public final Slider slider;

    public final TextView valueView;

    public SettingRangeViews(CheckBox checkBox, Slider slider, TextView valueView) {
        this.checkBox = checkBox;
        this.slider = slider;
        this.valueView = valueView;
    }

    /**
     * The componentN methods let Kotlin destructure, as in val (box, slider, label) = views. Their
     * order must follow the constructor's.
     */
    public final CheckBox component1() {
        return checkBox;
    }

    public final Slider component2() {
        return slider;
    }

    public final TextView component3() {
        return valueView;
    }
}
