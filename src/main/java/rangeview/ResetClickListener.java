/*
 * Builds and shows, on each click, a dialog for picking a SettingRangeView's value from a wheel of
 * its slider's steps. onClick computes the step values from the stored range, labels each with the
 * view's formatLabel, preselects the step nearest the current value, and lays out title, picker
 * and OK button in the view's dialog. OK writes the chosen step to view.currentValue and calls
 * SettingRangeView.applyValueAndDismiss, which finishes the update.
 */
package rangeview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

import reflection.Utils;
import ru.ralrarex.laserkids.R;
import ru.ralrarex.laserkids.ui.view.SettingRangeView;

/**
 * The value label of a SettingRangeView: opens the view's dialog with a picker of the slider's
 * steps; OK puts the picked value on the slider.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final SettingRangeView view;

    public final float minValue, maxValue, stepSize;

    public ResetClickListener(SettingRangeView view, float minValue, float maxValue, float stepSize) {
        this.view = view;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
    }

    @Override
    public void onClick(View label) {
        // Steps are rounded to one decimal when the view uses decimals. Example: 0 to 1 by 0.25
        // gives 0, 0.3, 0.5, 0.8, 1, since Math.round takes 2.5 up to 3 and 7.5 up to 8.
        ArrayList<Float> steps = Utils.createStepValues(minValue, maxValue, stepSize, view.useDecimals, 1);
        String[] names = new String[steps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = view.formatLabel(steps.get(i));
        }
        NumberPicker picker = new NumberPicker(view.getContext());
        picker.setId(R.id.settingRangeDialogPicker);
        picker.setMinValue(0);
        // createStepValues always returns at least the from value, so this maximum is never
        // negative.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Without wrapping, the wheel stops at both ends instead of cycling from the last step
        // back to the first.
        picker.setWrapSelectorWheel(false);
        // The current value may lie between steps: findNearest picks the closest (the first on a
        // tie) and indexOf gives its position. Example: steps 0, 5, 10 and current value 6 select
        // index 1.
        picker.setValue(steps.indexOf(Utils.findNearest(view.currentValue, steps)));

        Button ok = new Button(view.getContext());
        ok.setId(R.id.settingRangeDialogOk);
        ok.setText(R.string.ok);
        ok.setOnClickListener(button -> {
            // The picker's value is an index into steps, read only when OK is pressed.
            view.currentValue = steps.get(picker.getValue());
            SettingRangeView.applyValueAndDismiss(view);
        });

        TextView title = new TextView(view.getContext());
        // The dialog's title copies the text of the view's own title label.
        title.setText(((TextView) view.findViewById(R.id.titleRangeSetting)).getText());
        LinearLayout content = new LinearLayout(view.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(title);
        content.addView(picker);
        content.addView(ok);
        // The view's single dialog is reused, its content replaced on every click.
        view.dialog.setContentView(content);
        view.dialog.show();
    }
}
