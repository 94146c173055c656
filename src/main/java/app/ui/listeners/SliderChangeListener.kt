/*
 * Reacts to slider changes in an options list: it writes the formatted value to a label and stores
 * it on the matching option and in the fragment's view model. Only changes made by the user then
 * pass a PresetUpdater to forEachSettingRange and refresh the settings.
 */
package app.ui.listeners

import android.widget.TextView
import app.connect.PresetUpdater
import app.presets.Option
import app.settings.SettingRangeConfig
import com.google.android.material.slider.Slider
import app.utils.buildRange as buildValueList
import app.utils.formatValue
import app.lists.OptionsAdapter
import ru.ralrarex.laserkids.models.App
import ui.FragmentStore
import java.io.IOException

class SliderChangeListener(val binding: FragmentStore, val owner: OptionsAdapter, val withBinding: FragmentStore) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        slider as Slider
        val option = binding.container.tag as Option
        // indexOfFirst gives -1 when no option has this key, and the store below is then skipped.
        val idx = owner.options.indexOfFirst { it.key == option.key }
        val values = buildValueList(option.min, option.max, option.step, option.floatOutput, 1)


        (withBinding.handlers as TextView).text = formatValue(
            value = value,
            isFloat = option.floatOutput,
            valuesList = values,
            baseTextValues = option.baseTextValues,
            fullTextValues = option.fullTextValues,
            customFormatter = option.labelFormatter
        )
        if (idx != -1) owner.options[idx].value = value
        // Without a holder the handler stops after the label and option update, leaving the view
        // model untouched.
        val holder = owner.holder ?: return
        val fragment = holder.fragment
        fragment.getViewModel().sliderValue.value = value
        // Values set from code update the label and view model but never reapply a preset.
        if (fromUser) {
            // A value of 0 selects the default preset, any other value is a 1-based index into the app's presets.
            val preset = if (value == 0f) SettingRangeConfig.defaultPreset else (fragment.requireContext().applicationContext as App).presetRepository.presets.getOrNull(value.toInt() - 1) ?: throw IOException("Почему не нашли нужный пресет?")
            fragment.forEachSettingRange(PresetUpdater(fragment, preset, 2))
            fragment.refreshSettings()
        }
    }
}
