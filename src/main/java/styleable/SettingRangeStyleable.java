package styleable;

import ru.ralrarex.laserkids.R;

/**
 * The attributes SettingRangeView reads, by index: 0 default, 1 step texts, 2 has texts, 3 to,
 * 4 from, 5 enabled, 6 step, 7 title, 8 decimals, 9 texts, 10 unit (ascending ids, as
 * obtainStyledAttributes needs).
 */
public abstract class SettingRangeStyleable {
    /**
     * Index i of the obtained TypedArray is ATTRS[i]; moving an entry changes the index every read
     * must use.
     */
    public static final int[] ATTRS = {
        R.attr.rangeDefaultValue,
        R.attr.rangeStepTextValues,
        R.attr.rangeHasTextValues,
        R.attr.rangeTo,
        R.attr.rangeFrom,
        R.attr.rangeEnabled,
        R.attr.rangeStep,
        R.attr.rangeTitle,
        R.attr.rangeUseDecimals,
        R.attr.rangeTextValues,
        R.attr.rangeUnit
    };
}
