/*
 * Runs one of four customizer actions, chosen by the `which` index fixed at construction, and
 * every action works on shared state held by the CustomizerFragment target. 0 reads settings from
 * the device and pushes them into the sliders, 1 writes settings to the device, 2 toggles all
 * settings through a checkbox, and any other value reverts sliders and checkboxes to entries kept
 * in the view model. Reading sets isDataLoaded, after which the write action skips the writer-type
 * preference and writes directly when hasPendingChanges is set.
 */
package app.customizer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.settings.SettingRangeConfig
import reflection.Utils
import app.util.showToast
import com.google.android.material.slider.Slider
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment
import ru.ralrarex.laserkids.ui.view.SettingRangeView

class ButtonClickListener(
    private val target: CustomizerFragment,
    private val which: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        when(which){
            0 -> {
                // Чтение параметров с устройства
                if (target.readOrWrite.checkConnection() == null) return
                val container = target.readOrWrite.readValues()
                // On an empty read, the toast with message index 2 is shown and no flag or slider
                // is changed.
                if (container.isEmpty()) {
                    showToast(target._context, target.listOfToastMessages[2])
                    return
                }
                // normalized is filled in settingInfos order, so it stays index-aligned with both
                // the config list and container; the first number of each container entry is the
                // raw value passed to computeValues.
                val normalized = ArrayList<Any?>()
                for ((index, item) in SettingRangeConfig.settingInfos.withIndex()) {
                    normalized.add(
                        target.readOrWrite.computeValues(
                            container,
                            ((container[index] as List<*>)[0] as Number).toFloat(),
                            index,
                            item,
                            false
                        )
                    )
                }
                // With no fragment view, the slider update is skipped, but the flags, incomingData
                // and the preset row below are still updated.
                if (target.view != null) {
                    for ((index, item) in SettingRangeConfig.settingInfos.withIndex()) {
                        // Entries without a viewId still have a normalized value, which keeps
                        // indexes aligned, but no slider to update.
                        val viewId = item.viewId ?: continue
                        val rangeView: View = target.requireView().findViewById(viewId)
                        val slider = CustomizerFragment.bindSettingRange(rangeView as SettingRangeView).slider
                        val valueFrom = slider.valueFrom
                        val valueTo = slider.valueTo
                        val stepSize = slider.stepSize
                        val value = ((normalized[index] as List<*>)[0] as Number).toFloat()
                        // The float flag and decimal count come from the step, e.g. step 0.5 gives
                        // "0.5", so float is true with 1 decimal, and step 1.0 gives "1.0", so
                        // float is false with 1 decimal.
                        val range = Utils.createStepValues(
                            valueFrom,
                            valueTo,
                            stepSize,
                            stepSize % 1 != 0.0f,
                            stepSize.toString().split(".")[1].length
                        )
                        // The match is an exact float comparison; otherwise the nearest entry of
                        // range is applied and the mismatch is printed to standard output.
                        if (range.contains(value)) {
                            slider.value = value
                        } else {
                            // Значение не попадает в шаг ползунка - берём ближайшее допустимое
                            val nearest = Utils.findNearest(value, range)
                            slider.value = nearest
                            println("Что-то не так с данными...")
                            println("${item.optionKey} -> $value")
                            println("Предложение по замене -> $nearest")
                            println("==============")
                        }
                    }
                }
                target.onDataLoaded()
                target.incomingData = container
                // Setting slider.value above can notify slider change listeners, and clearing the
                // flag afterwards makes the freshly read values count as unchanged.
                target.hasPendingChanges = false
                target.isDataLoaded = true
                val adapter = target.presetAdapter
                val options = adapter.options
                // The selectedPreset option is reset to 0 and only its row is redrawn.
                val presetIndex = options.indexOfFirst { it.key == "selectedPreset" }
                options[presetIndex].value = 0.0f
                adapter.notifyItemChanged(presetIndex)
                showToast(target._context, "Чтение данных успешно завершено")
            }
            1 -> {
                // Запись параметров на устройство
                if (target.readOrWrite.checkConnection() == null) return
                // Once data has been loaded, an unchanged state only shows toast index 3, while
                // pending changes lock the settings UI and write every parameter.
                if (target.isDataLoaded) {
                    if (!target.hasPendingChanges) {
                        showToast(target._context, target.listOfToastMessages[3])
                    } else {
                        target.settingUI.disable()
                        target.writeToController(target.collectAllParams())
                    }
                } else {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(target._context)
                    val preferredType = preferences.getString("preferred_writer_type", "always_ask") ?: "always_ask"
                    // A stored value matching no WriterType falls back to the first enum entry.
                    val writerType = WriterType.values().firstOrNull { it.value == preferredType }
                        ?: WriterType.values()[0]
                    when (writerType) {
                        WriterType.ALWAYS_ASK -> {
                            val builder = AlertDialog.Builder(target._context)
                            // The same checkBoxView is reused by every dialog, so it must be
                            // detached from its previous parent first, because Android refuses to
                            // add a view that already has a parent.
                            if (target.checkBoxView.parent != null) {
                                (target.checkBoxView.parent as ViewGroup).removeView(target.checkBoxView)
                            }
                            builder.setTitle("Тип записи")
                            builder.setMessage("Выберите предпочтительный тип записи парметров на устройство")
                            builder.setView(target.checkBoxView)
                            builder.setCancelable(true)
                            // The positive button writes all parameters and the negative button
                            // writes only updated ones, through CustomizerDialogClickListener with
                            // index 0 or 1.
                            builder.setPositiveButton("Все параметры", CustomizerDialogClickListener(target, 0))
                            builder.setNegativeButton("Только обновленные", CustomizerDialogClickListener(target, 1))
                            builder.setOnCancelListener(CustomizerCancelListener(target))
                            builder.create().show()
                        }
                        else -> {
                            // Every writer type other than ALWAYS_ASK is expected to carry a
                            // scope, otherwise the !! throws.
                            val scope = writerType.scope!!
                            val updatedParams = target.getViewModel().getOptions(3)
                            // An updated-only write with no entries from getOptions(3) stops
                            // before the UI is disabled.
                            if (scope == WriteScope.UPDATED_ONLY && updatedParams.isEmpty()) {
                                showToast(target._context, target.listOfToastMessages[3])
                                return
                            }
                            target.settingUI.disable()
                            // Device values are read fresh into incomingData before writing; if
                            // the read is empty, the two controls disabled just above are enabled
                            // again.
                            target.incomingData = target.readOrWrite.readValues()
                            if (target.incomingData!!.isEmpty()) {
                                showToast(target._context, target.listOfToastMessages[2])
                                target.settingUI.first.isEnabled = true
                                target.settingUI.second.isEnabled = true
                                return
                            }
                            val params = when (scope) {
                                WriteScope.UPDATED_ONLY -> target.collectChangedParams()
                                WriteScope.ALL -> target.collectAllParams()
                            }
                            target.writeToController(params)
                        }
                    }
                }
            }
            2 -> {
                // Переключение всех параметров сразу
                val box = v as CheckBox
                // The label is chosen after the toggle, so a checked box offers "turn off for all"
                // and an unchecked box offers "turn on for all".
                target.forEachSettingRange(CustomizerLambda(1, target))
                val textId = if (box.isChecked) {
                    R.string.set_turn_off_for_all_params
                } else {
                    R.string.set_turn_on_for_all_params
                }
                box.setText(target._context.resources.getText(textId))
            }
            else -> {
                // Возврат ползунков и галок к сохранённым значениям
                for (change in target.getViewModel().getOptions(2)) {
                    val item = SettingRangeConfig.settingInfos.firstOrNull { it.optionKey == change.optionKey }!!
                    val viewId = item.viewId!!
                    val rangeView: View = target.requireView().findViewById(viewId)
                    val controls = CustomizerFragment.bindSettingRange(rangeView as SettingRangeView)
                    val checkBox = controls.checkBox
                    controls.slider.value = change.value
                    checkBox.isChecked = change.enabled
                }
                // Writing slider values and checkbox states above can fire their listeners, so the
                // flag is cleared only afterwards, followed by removeOption(null).
                target.hasPendingChanges = false
                target.getViewModel().removeOption(null)
            }
        }
    }
}
