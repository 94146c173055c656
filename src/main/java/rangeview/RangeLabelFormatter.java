package rangeview;

import com.google.android.material.slider.LabelFormatter;

import ru.ralrarex.laserkids.ui.view.SettingRangeView;

/**
 * The slider's bubble label of a SettingRangeView: kind 0 the value and its unit ("5 сек"),
 * kind 1 the step's text value (or the value and unit where the texts end).
 */
public final class RangeLabelFormatter implements LabelFormatter {
    public final SettingRangeView view;

    public final String unitSuffix;

    public final int kind;

    public RangeLabelFormatter(SettingRangeView view, String unitSuffix, int kind) {
        this.view = view;
        this.unitSuffix = unitSuffix;
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        if (kind == 0) {
            // The space and unit are added even when unitSuffix is empty.
            return view.formatLabel(value) + ' ' + unitSuffix;
        }
        // Any kind but 0 lands here; an empty unitSuffix passes false for the unit flag.
        return view.formatValue(value, true, !unitSuffix.isEmpty(), unitSuffix);
    }
}
