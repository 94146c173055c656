/*
 * Compound setting row: a title, a slider, a value label and a checkbox inflated from
 * customizer_range_view. Styled attributes set the range, step, default, unit suffix, enabled
 * state and optional text labels, and the label and slider formatters are configured from them.
 * currentValue follows the slider through SliderChangeListener. applyValueAndDismiss writes it
 * back and closes the dialog. Labels show a whole number, one decimal, or a text value picked by
 * the value's position in the step list.
 */
package ru.ralrarex.laserkids.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import styleable.SettingRangeStyleable;

import bindings.SettingRangeBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import rangeview.RangeLabelFormatter;
import rangeview.ResetClickListener;
import rangeview.SliderChangeListener;
import rangeview.SliderTouchListener;

import reflection.Utils;

import ru.ralrarex.laserkids.R;

public final class SettingRangeView extends LinearLayout {
    public static final int DEFAULT_FLAGS = 0;

    public final SettingRangeBinding binding;

    public final Dialog dialog;

    /**
     * 25 only until attributes give a default; afterwards it tracks every slider change.
     */
    public float currentValue = 25f;

    /**
     * hasTextValues is true only if the attribute asks for text values and textValues is
     * non-empty. textValuesMatchSteps then says whether every step has a label.
     */
    public boolean hasTextValues, textValuesMatchSteps, useDecimals;

    /**
     * Step values the slider can take, used by formatValue for index lookup; built only when
     * attributes are present.
     */
    public ArrayList stepValues;
    public CharSequence[] stepTextValues, textValues;


    public SettingRangeView(Context context, AttributeSet attrs) {
        // R.attr.defaultSettingRangeStyle supplies default attribute values when the layout sets
        // none.
        super(context, attrs, R.attr.defaultSettingRangeStyle, DEFAULT_FLAGS);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.customizer_range_view, this, true);
        this.setSaveEnabled(true);
        // Each lookup runs only if the previous view was found, and missingId names the first view
        // that was not. Example: with no slider, missingId stays settingRangeSlider and titleView
        // stays null, so the exception below names the slider.
        int missingId = R.id.settingRangeCheckbox;
        CheckBox checkBox = (CheckBox) Utils.findChildViewById(this, R.id.settingRangeCheckbox);
        Slider rangeSlider = null;
        TextView valueView = null;
        TextView titleView = null;
        if (checkBox != null) {
            missingId = R.id.settingRangeSlider;
            rangeSlider = (Slider) Utils.findChildViewById(this, R.id.settingRangeSlider);
            if (rangeSlider != null) {
                missingId = R.id.settingRangeValue;
                valueView = (TextView) Utils.findChildViewById(this, R.id.settingRangeValue);
                if (valueView != null) {
                    missingId = R.id.titleRangeSetting;
                    titleView = (TextView) Utils.findChildViewById(this, R.id.titleRangeSetting);
                }
            }
        }
        if (titleView == null) {
            String resourceName = getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new SettingRangeBinding(this, checkBox, rangeSlider, valueView, titleView);
        // The field is already set, so this local copy reads the binding just built.
        SettingRangeBinding binding = getBinding();

        // Dialog kept for the view's lifetime; applyValueAndDismiss closes it.
        dialog = new Dialog(context);
        if (attrs != null) {
            TypedArray array =
                    getContext()
                            .obtainStyledAttributes(
                                    attrs,
                                    SettingRangeStyleable.ATTRS,
                                    R.attr.defaultSettingRangeStyle,
                                    0);

            // Indices point into SettingRangeStyleable.ATTRS, and the same order is used for every
            // read below.
            String settingTitle = array.getString(7);
            if (settingTitle == null) {
                settingTitle = "Заголовок параметра";
            }
            float range_to = array.getFloat(3, 100.0f);
            float range_from = array.getFloat(4, 1.0f);
            float defValue = array.getFloat(0, 1.0f);
            // A default outside the range falls back to the lower bound. Example: from 1, to 100,
            // default 150 gives 1.
            if (!(range_from <= defValue && defValue <= range_to)) defValue = range_from;

            float step = array.getFloat(6, 1.0f);
            String unitSuffix = array.getString(10);
            if (unitSuffix == null) {
                unitSuffix = "";
            }
            boolean hasTextValues = array.getBoolean(2, false);
            boolean isEnabled = array.getBoolean(5, true);
            this.stepTextValues =
                    array.getTextArray(1);
            this.textValues =
                    array.getTextArray(9);
            this.useDecimals = array.getBoolean(8, false);

            this.currentValue = defValue;

            SettingRangeBinding binding1 = getBinding();

            binding1.titleRangeSetting.setText(settingTitle);

            binding1.settingRangeSlider.setValueTo(range_to);
            binding1.settingRangeSlider.setValueFrom(range_from);
            binding1.settingRangeSlider.setValue(defValue);
            binding1.settingRangeSlider.setStepSize(step);
            //Steps of range values must be loaded in memory before formatting text values
            this.stepValues =
                    Utils.createStepValues(range_from, range_to, step, this.useDecimals, 1);

            // A unit suffix installs the suffix formatter, mode 0.
            if (!Utils.areEqual(unitSuffix, "")) {
                getBinding()
                        .settingRangeSlider
                        .setLabelFormatter(
                                new RangeLabelFormatter(this, unitSuffix, 0));
            }

            if (hasTextValues) {
                // A null or empty textValues leaves hasTextValues false even though the attribute
                // asked for it, so numeric labels are kept.
                if (this.textValues != null && !(this.textValues.length == 0)) {
                    this.hasTextValues = true;
                }
                if (this.hasTextValues) {
                    CharSequence[] textValues = this.textValues;
                    Utils.checkNotNull(textValues);
                    // Example: five text values for a five-entry step list sets this true, and
                    // each step then has its own label.
                    this.textValuesMatchSteps = textValues.length == this.stepValues.size();

                    // Mode 1 replaces any suffix formatter set above.
                    getBinding()
                            .settingRangeSlider
                            .setLabelFormatter(
                                    new RangeLabelFormatter(
                                            this, unitSuffix, 1));
                }
            }

            // The initial label uses the clamped default, so it matches the slider position.
            getBinding().settingRangeValue.setText(this.formatLabel(defValue));

            Slider slider = binding.settingRangeSlider;
            // A disabled row turns off the slider and label and gets a translucent tint; an
            // enabled row clears the background.
            if (!isEnabled) {
                slider.setEnabled(false);
                binding.settingRangeValue.setEnabled(false);
                binding.root.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                slider.setEnabled(true);
                binding.settingRangeValue.setEnabled(true);
                binding.root.setBackground(null);
            }
            // The checkbox shows the enabled attribute; nothing shown here reacts to it being
            // toggled.
            getBinding().settingRangeCheckbox.setChecked(isEnabled);

            // Free memory
            array.recycle();
        }

        SettingRangeBinding binding1 = getBinding();
        // One-element array, so SliderTouchListener can change the drag flag through a shared
        // reference.
        boolean[] dragOperationsStarted = {false};

        // Bounds are read after attribute setup, so the reset listener gets the configured range,
        // or the layout defaults when there are no attributes.
        float minValue = binding1.settingRangeSlider.getValueFrom();
        Slider slider1 = binding1.settingRangeSlider;
        float maxValue = slider1.getValueTo();
        float stepSize = slider1.getStepSize();

        slider1.addOnChangeListener(new SliderChangeListener(this));

        {
            // Listen to when the finger touches or releases the slider
            slider1.addOnSliderTouchListener(
                    new SliderTouchListener(dragOperationsStarted));
        }

        // The value label is clickable unless every step has its own text value
        if (!this.hasTextValues || !this.textValuesMatchSteps) {
            // ResetClickListener receives the slider's bounds and step.
            binding1.settingRangeValue.setOnClickListener(new ResetClickListener(this, minValue, maxValue, stepSize));
        }
    }

    /**
     * Writes the stored currentValue back to the slider before dismissing, so the slider ends at
     * the last value recorded.
     */
    public static void applyValueAndDismiss(SettingRangeView view) {
        view.getBinding().settingRangeSlider.setValue(view.currentValue);
        view.dialog.dismiss();
    }

    public static void onSliderChange(
            final SettingRangeView view, final Slider slider, float value) {
        // The label is set before currentValue is stored, and both come from the same value.
        view.getBinding().settingRangeValue.setText(view.formatLabel(value));
        view.currentValue = value;
    }

    /**
     * Text-value mode calls formatValue without step texts or suffix. Decimal mode gives one
     * decimal in the default locale, so 12.5 gives "12.5" or "12,5". Otherwise the value is
     * truncated, so 7.9 gives "7".
     */
    public final String formatLabel(float value) {
        String strResult;

        if (this.hasTextValues) {
            strResult = formatValue(value, false, false, null);
        } else {
            if (this.useDecimals) {
                strResult =
                        String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            } else {
                strResult = String.valueOf((int) value);
            }
        }
        return strResult;
    }

    /**
     * Works only for values found in stepValues; any other value is printed raw, so 2.5 gives
     * "2.5". Step texts are used only when asked for and non-empty; otherwise textValues is used.
     * An index past the chosen array falls back to the whole number, with a space and the suffix
     * when both are given.
     */
    public final String formatValue(
            float value,
            boolean useStepTextValues,
            boolean appendUnitSuffix,
            String unitSuffix) {
        // contains and indexOf use the boxed Float's equals, so only an exact match finds an
        // index.
        if (stepValues.contains(value)) {
            int i = stepValues.indexOf(value);
            if (stepTextValues != null && !(stepTextValues.length == 0) && useStepTextValues) {
                CharSequence[] charSequenceArr = stepTextValues;
                Utils.checkNotNull(charSequenceArr);
                boolean z = i >= 0 && i < charSequenceArr.length;
                return z ? stepTextValues[i].toString() :
                        (appendUnitSuffix && unitSuffix != null) ?
                        String.valueOf((int) value) + ' ' + unitSuffix :
                        String.valueOf((int) value);
            } else if (textValues != null) {
                CharSequence[] charSequenceArr2 = textValues;
                boolean z2 = i >= 0 && i < charSequenceArr2.length;
                return z2 ? textValues[i].toString() :
                        (appendUnitSuffix && unitSuffix != null) ?
                        String.valueOf((int) value) + ' ' + unitSuffix :
                        String.valueOf((int) value);
            } else {
                // Having neither array throws IOException unchecked. The throw keyword only
                // satisfies the compiler, since sneakyThrow itself throws.
                throw sneakyThrow(new IOException("Нет текстовых данных для опции с включенным параметром 'hasTextValues'"));
            }
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * The binding is assigned in the constructor before the first call here.
     */
    private SettingRangeBinding getBinding() {
        SettingRangeBinding settingRangeBinding = this.binding;
        Utils.checkNotNull(settingRangeBinding);
        return settingRangeBinding;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail, and the original checked exception is thrown
        // with no throws clause at the call site.
        throw (T) thrown;
    }
}
