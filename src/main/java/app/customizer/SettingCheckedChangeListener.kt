/*
 * Handles a setting's checkbox toggle: it finds the slider in the checkbox's parent layout and
 * applies the enabled state to the SettingRangeView through PresetRepository. It then reports the
 * slider's current value with the new state to the fragment, first through updateSetting and then
 * through onParamChanged, both keyed by the view id.
 */
package app.customizer

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.presets.PresetRepository
import com.google.android.material.slider.Slider
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment
import ru.ralrarex.laserkids.ui.view.SettingRangeView

// Обработчик событий "галок" параметров
class SettingCheckedChangeListener(
    private val target: CustomizerFragment,
    private val v: SettingRangeView
): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, bool: Boolean) {
        val checkBox = buttonView as CheckBox
        // The checkbox's direct parent must contain R.id.settingRangeSlider, because the slider's
        // value is read without a null check.
        val inflatedView = checkBox.parent as View
        val slider = inflatedView.findViewById<Slider>(R.id.settingRangeSlider)

        // The enabled state is applied before the fragment is notified.
        PresetRepository.applyEnabled(v, bool)

        // Обновляем данные о значении параметра
        target.updateSetting(
            // Параметр которого касается
            v.id,
            // Значение
            slider.value,
            // Состояние активности
            bool
        )

        target.onParamChanged(v.id, slider.value, bool)
    }

}
