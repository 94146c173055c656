/*
 * Handles slider moves in the same way as the checkbox listener: on every change, whether from the
 * user or from code since fromUser is ignored, it reads the sibling checkbox's checked state. It
 * then passes id, value and state to updateSetting and then onParamChanged.
 */
package app.customizer

import android.view.View
import android.widget.CheckBox
import com.google.android.material.slider.Slider
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment
import ru.ralrarex.laserkids.ui.view.SettingRangeView
import java.io.IOException

// Обработчик событий ползунков параметров
class SliderChangeListener(
    private val target: CustomizerFragment,
    private val caller: SettingRangeView
): Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val sliderParent = slider.parent as View
        // A slider whose parent has no settingRangeCheckbox fails with IOException instead of
        // being skipped.
        val checkBox = sliderParent.findViewById<CheckBox>(R.id.settingRangeCheckbox)
            ?: throw IOException("View элемент CheckBox не найдена!")
        val isChecked = checkBox.isChecked

        // Обновляем данные о значении параметра
        target.run {
            updateSetting(
                // Параметр которого касается
                caller.id,
                // Значение
                value,
                // Состояние активности
                isChecked
            )

            onParamChanged(caller.id, value, isChecked)
        }

    }
}
