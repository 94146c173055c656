package app.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.customizer.CustomizerHolder
import app.input.SettingsCallbacks
import app.list.ItemHolder
import app.presets.Option
import app.ui.listeners.SliderChangeListener
import app.utils.buildRange
import app.utils.formatValue
import com.google.android.material.slider.Slider
import ru.ralrarex.laserkids.R
import ui.FragmentStore

/**
 * One row per option: its title, its shown value and a slider over its range. Moving a slider
 * stores the value in the option (SliderChangeListener); [holder] is the customizer that follows
 * the slider, null in the preset dialog.
 */
class OptionsAdapter(@JvmField val options: List<Option>, @JvmField val holder: CustomizerHolder?) :
    RecyclerView.Adapter<OptionsAdapter.Holder>() {

    /** A row: container (tagged with its Option), title, slider, and the value text as handlers. */
    class Holder(val row: FragmentStore) : ItemHolder(row.container)

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_option_view, parent, false) as LinearLayout
        val slider = root.findViewById<Slider>(R.id.optionSlider)
        val row = FragmentStore(root, root.findViewById(R.id.optionTitle), slider, root.findViewById(R.id.optionValue), 9)
        // The listener and label formatter are added once at creation and stay with the view. They
        // find the current option through the container's tag.
        slider.addOnChangeListener(SliderChangeListener(row, this, row))
        slider.setLabelFormatter(SettingsCallbacks(row))
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        val row = holder.row
        // Tagged first: the slider's listener and label formatter read the option from the tag.
        row.container.tag = option
        (row.cache as TextView).text = option.title
        val slider = row.items as Slider
        // Range, step and value are reset on every bind, since a recycled slider still carries the
        // previous option's settings.
        slider.valueFrom = option.min
        slider.valueTo = option.max
        slider.stepSize = option.step
        slider.value = option.value
        // The shown text is built from the current value, its range of steps and the option's text
        // tables, so it matches the slider's starting position.
        val values = buildRange(option.min, option.max, option.step, option.floatOutput, 1)
        (row.handlers as TextView).text =
            formatValue(option.value, option.floatOutput, values, option.baseTextValues, option.fullTextValues, option.labelFormatter)
    }
}
