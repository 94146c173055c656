package ru.ralrarex.laserkids.ui.fragments.customizer

import adapter.SettingRangeAdapter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.a0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.v_2
import androidx.lifecycle.m0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import controller.ReadOrWrite
import customizer.CustomizerViewModel
import customizer.PresetChangeListener
import data.SettingEntry
import data.SettingRangeData
import data.SettingValue
import data.SettingsData
import data.SettingsStorage
import java.io.IOException
import app.presets.Preset
import model.SettingRange
import prefs.PreferenceNames
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.models.App
import ru.ralrarex.laserkids.ui.activity.MainActivity
import ru.ralrarex.laserkids.ui.view.SettingRangeView
import service.BtServicePasser
import util.showToast

class CustomizerFragment : Fragment() {
    private lateinit var btServicePasser: BtServicePasser
    private lateinit var writeDataButtonView: Button
    private lateinit var readDataButtonView: Button
    private lateinit var resetDataButtonView: Button
    private lateinit var toggleAllPrmsButtonView: CheckBox
    private lateinit var presetAdapter: SettingRangeAdapter
    private lateinit var readOrWrite: ReadOrWrite
    private lateinit var changePresetRecycle: RecyclerView

    private val viewModelLazy = lazy(m0_2(3, this))
    private var settingsLoaded = false
    private var hasPendingChanges = true
    private var isBusy = false
    private var writerTypeDirty = false
    private var incomingData: ArrayList<List<Float>>? = null
    lateinit var settingUI: a0_2
    private var rangeData: List<*>? = null
    private lateinit var _context: Context

    private lateinit var checkBoxView: View
    private lateinit var checkBox: CheckBox
    private val presetChangeListener = PresetChangeListener(this)

    fun getViewModel() = viewModelLazy.value as CustomizerViewModel

    /**
     * Entries without a viewId have no slider, so they are skipped. Those parameters are only ever
     * passed through from incomingData when writing.
     */
    fun forEachSettingRange(action: (SettingRangeView, SettingRangeData) -> Unit) {
        for (prmData in SettingsData.listOfSettingRangeData) {
            if (prmData.viewId != null) {
                val view = requireView().findViewById<SettingRangeView>(prmData.viewId!!)

                action(view, prmData)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement BtServicePasser and also be a MainActivity whose
        // btService is already non-null, or the cast or `!!` below throws during attach.
        btServicePasser = context as BtServicePasser

        rangeData = SettingsStorage.load(context)

        readOrWrite = ReadOrWrite(
            context,
            (btServicePasser as MainActivity).btService!!
        )

        _context = context
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_customizer,
            container, false)
    }

    /**
     * Listeners are attached here, after onViewCreated has set the initial slider values. Those
     * initial assignments therefore never reach updateSetting.
     */
    override fun onStart() {
        super.onStart()

        readDataButtonView.setOnClickListener { refreshSettings() }
        writeDataButtonView.setOnClickListener {
            // A checked "all params" box selects writer type 2 (all params); otherwise type 1
            // (only changed).
            writeData(if (toggleAllPrmsButtonView.isChecked) 2 else 1)
        }
        toggleAllPrmsButtonView.setOnClickListener {
            val checked = toggleAllPrmsButtonView.isChecked
            forEachSettingRange { settingRangeView, _ ->
                bindSettingRange(settingRangeView).first.isChecked = checked
            }
        }
        resetDataButtonView.setOnClickListener {
            getViewModel().removeChanged(null)
            refreshSettings()
        }

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            writerTypeDirty = isChecked
        }

        forEachSettingRange { settingRangeView, _ ->
            val (box, slider, valueView) = bindSettingRange(settingRangeView)

            slider.addOnChangeListener { _, value, fromUser ->
                valueView.text = value.toString()
                updateSetting(settingRangeView.id, value, fromUser)
            }
            box.setOnCheckedChangeListener { _, isChecked ->
                updateChangedSetting(settingRangeView.id, slider.value, isChecked)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        writeDataButtonView = view.findViewById<Button>(R.id.writeOptionsBtn)
        readDataButtonView = view.findViewById<Button>(R.id.readOptionsBtn)
        resetDataButtonView = view.findViewById<Button>(R.id.resetOptionsBtn)
        toggleAllPrmsButtonView = view.findViewById<CheckBox>(R.id.changeAllParamsCheckbox)
        changePresetRecycle = view.findViewById<RecyclerView>(R.id.changePresetRecycle)
        // This view is inflated with no parent and is never added to the layout here; only its
        // checkbox state is used, through writerTypeDirty.
        checkBoxView = View.inflate(_context, R.layout.make_choice_writing_preferred, null)
        checkBox = checkBoxView.findViewById<CheckBox>(R.id.makeChoiceWritingPreferred_checkbox)

        settingUI = a0_2(writeDataButtonView, readDataButtonView)

        val stepValues = getViewModel().getSettings(1)

        forEachSettingRange { settingRangeView, prmData ->
            val entry = stepValues.firstOrNull { it.key == prmData.key } ?: return@forEachSettingRange
            val (_, slider, valueView) = bindSettingRange(settingRangeView)
            slider.value = entry.value
            valueView.text = entry.value.toString()
        }

        // With no stored values yet, current settings are republished so observers still get an
        // initial value.
        if (stepValues.isEmpty()) {
            refreshSettings()
        }
        settingsLoaded = true

        val availablePresets = (requireActivity().applicationContext as App).presetStore.presets as List<Preset>
        if (availablePresets.isEmpty()) return
        // There are 20 letters and index 0 is reserved, so at most 19 stored presets fit. A 20th
        // would index past the end of the list.
        val letters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T")

        // "A" is reserved for the default preset, so the stored presets start at "B"
        val presetLabels = Array<CharSequence>(availablePresets.size) {
            letters[it + 1]
        }
        val presetNames = Array<CharSequence>(availablePresets.size) {
            availablePresets[it].name
        }
        // The slider runs from 0 to presetCount: 0 is the default preset and n is stored preset n.
        // For example, 3 presets give 4 positions labelled A to D.
        val presetCount = availablePresets.size.toFloat()
        val selectedPreset = (getViewModel().selectedPreset.value!! as Number).toFloat()

        presetAdapter = SettingRangeAdapter(
            listOf(
                SettingRange(
                    key = "selectedPreset",
                    title = "Пресет",
                    max = presetCount,
                    value = selectedPreset,
                    hasCheckbox = false,
                    labels = arrayOf<CharSequence>("A", *presetLabels),
                    valueNames = arrayOf<CharSequence>(SettingsData.defaultPreset.name, *presetNames)
                )
            ),
            presetChangeListener
        )
        changePresetRecycle.adapter = presetAdapter
        changePresetRecycle.layoutManager = LinearLayoutManager(_context)
    }

    fun updateChangedSetting(viewId: Int, value: Float, isChecked: Boolean) {
        // Ignores checkbox changes made while isBusy is set.
        if (isBusy) return

        val prmData = SettingsData.listOfSettingRangeData.firstOrNull { it.viewId == viewId }
            ?: throw IOException("Этого параметра нет в списке listOfSettingRangeData")
        val key = prmData.key

        val changed = getViewModel().getSettings(3).firstOrNull { it.key == key }
        if (changed == null) {
            // A parameter is recorded as changed only when it is checked and its value differs
            // from the default. Unchecking an unrecorded parameter does nothing.
            if (!isChecked) return

            // Every key is assumed to have a default in set 2; a missing one throws here.
            val default = getViewModel().getSettings(2).firstOrNull { it.key == key }!!
            if (value == default.value) return

            getViewModel().addSetting(3, SettingEntry(key, value, true))
            return
        }

        val viewModel = getViewModel()
        if (!isChecked) {
            // Unchecking drops the change, so the parameter is no longer written in "only changed"
            // mode.
            viewModel.removeChanged(key)
        } else {
            viewModel.updateSetting(3, SettingValue(value, true), key)
        }
    }

    fun collectAllParams(): ArrayList<List<Float>> {
        val incoming = incomingData
        // incomingData must hold exactly one value list per SettingRangeData entry, because result
        // positions are matched to it by index.
        if (incoming == null || incoming.size != SettingsData.listOfSettingRangeData.size) {
            throw IOException("Что-то не так с listOfIncomingData")
        }

        val currentValues = getViewModel().getSettings(1)
        val defaultValues = getViewModel().getSettings(2)

        val convertedValues = ArrayList<Float>(currentValues.size)
        currentValues.forEachIndexed { index, entry ->
            val value = if (entry.changed) entry.value else defaultValues[index].value
            convertedValues.add(readOrWrite.convertValue(value, entry.key, true))
        }

        val result = ArrayList<List<Float>>(SettingsData.listOfSettingRangeData.size)
        var convertedIndex = 0
        // convertedValues only covers entries that have a view, so convertedIndex advances only
        // for those. For example, with data entries [view, no view, view], the indices used are 0,
        // skip, 1.
        SettingsData.listOfSettingRangeData.forEachIndexed { index, prmData ->
            val values: List<Float>
            if (prmData.viewId == null) {
                values = incomingData!![index]
            } else {
                // Two-value parameters keep the controller's second value and replace only the
                // first with the slider value.
                values = if (prmData.valueCount == 2 && incomingData!![index].size == 2) {
                    listOf(convertedValues[convertedIndex], incomingData!![index][1])
                } else {
                    listOf(convertedValues[convertedIndex])
                }
                convertedIndex++
            }
            result.add(values)
        }
        return result
    }

    fun collectChangedParams(): ArrayList<List<Float>> {
        val incoming = incomingData
        if (incoming == null || incoming.size != SettingsData.listOfSettingRangeData.size) {
            throw IOException("Что-то не так с listOfIncomingData")
        }

        val result = ArrayList<List<Float>>(SettingsData.listOfSettingRangeData.size)
        SettingsData.listOfSettingRangeData.forEachIndexed { index, prmData ->
            val changed = getViewModel().getSettings(3).firstOrNull { it.key == prmData.key }
            val values = if (changed != null && changed.changed) {
                // Only entries marked changed are rewritten; every other entry is sent back
                // exactly as read.
                readOrWrite.applyValue(incomingData!!, changed.value, index, prmData, true)
            } else {
                incomingData!![index]
            }
            result.add(values)
        }
        return result
    }

    fun updateSetting(
            viewId: Int,
            value: Float,
            isWriteButton: Boolean
    ) {
        // Slider events are ignored until onViewCreated has finished applying the stored values.
        if (!settingsLoaded) return

        val prmData = SettingsData.listOfSettingRangeData.firstOrNull { it.viewId == viewId }
            ?: throw IOException("Не удалось найти viewId в списке listOfSettingRangeData")

        getViewModel().updateSetting(1, SettingValue(value, isWriteButton), prmData.key)

        if (!hasPendingChanges) {
            hasPendingChanges = true
        }
    }

    fun refreshSettings() {
        val viewModel = getViewModel()
        val values = getViewModel().getSettings(1)
        viewModel.currentSettings.value = values
    }

    // writerType: 1 = only changed params, 2 = all params
    fun writeData(writerType: Int) {
        if (writerTypeDirty) {
            val editor = _context.getSharedPreferences(
                PreferenceNames.defaultName(_context), Context.MODE_PRIVATE
            ).edit()
            // Only writer types 1 and 2 are valid. 0 throws NullPointerException, and any other
            // value throws v_2.
            if (writerType == 0) throw NullPointerException()
            val value = when (writerType - 1) {
                0 -> "only_changed"
                1 -> "all_params"
                else -> throw v_2()
            }
            // The chosen mode is persisted only when the dialog checkbox was ticked, and that flag
            // is cleared after saving.
            editor.putString("preferred_writer_type", value)
            editor.apply()
            writerTypeDirty = false
        }

        settingUI.d()

        // Nothing is written unless the controller returned data, because both collectors need
        // incomingData.
        if (readOrWrite.readData() != null) {
            incomingData = readOrWrite.readIncomingData()

            if (writerType == 0) throw NullPointerException()
            val list = when (writerType - 1) {
                0 -> collectChangedParams()
                1 -> collectAllParams()
                else -> throw v_2()
            }
            writeToController(list)
        }
    }

    fun writeToController(list: ArrayList<List<Float>>) {
        // Aborting here leaves the buttons and the pending-change flag untouched.
        if (readOrWrite.prepareWrite(incomingData, list) == null) return

        hasPendingChanges = false
        (settingUI.b as Button).setBackgroundColor(Color.parseColor("#3A77D2"))
        (settingUI.b as Button).isEnabled = false
        (settingUI.b as Button).isClickable = false

        settingUI.d()

        showToast(_context, "Записывам новые данные...")

        readOrWrite.write(list)
        // After a successful write, all changes are cleared and the current settings are
        // republished.
        getViewModel().removeChanged(null)
        refreshSettings()

        (settingUI.b as Button).setBackgroundColor(Color.parseColor("#3E7FE1"))
        (settingUI.b as Button).isEnabled = true
        (settingUI.b as Button).isClickable = true

        (settingUI.c_3 as Button).setBackgroundColor(Color.parseColor("#3E7FE1"))
        (settingUI.c_3 as Button).isEnabled = true
        (settingUI.c_3 as Button).isClickable = true
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        /**
         * This expects the item layout of SettingRangeView to contain these three ids.
         */
        fun bindSettingRange(view: SettingRangeView): Triple<CheckBox, Slider, TextView> {
            val box = view.findViewById<CheckBox>(R.id.settingRangeCheckbox)
            val slider = view.findViewById<Slider>(R.id.settingRangeSlider)
            val valueView = view.findViewById<TextView>(R.id.settingRangeValue)
            return Triple(box, slider, valueView)
        }
    }
}
