/*
 * Shows a list of setting sliders, each with an enable checkbox, and reads and writes their values
 * to a connected controller through ReadOrWrite. It keeps three option lists in a view model
 * scoped to this fragment: list 1 holds the current settings, list 2 the baseline, and list 3 the
 * changed entries. onAttach builds ReadOrWrite from the host's connection manager. onViewCreated
 * restores the sliders from list 1, seeds the baseline when list 1 is empty and builds the preset
 * picker. A write reads a fresh snapshot from the controller, builds either a changed-only list or
 * a full list with one entry per SettingRangeConfig.settingInfos item, and then saves and applies
 * it.
 */
package ru.ralrarex.laserkids.ui.fragments.customizer

import app.lists.OptionsAdapter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.views.ButtonPair
import app.views.SettingRangeViews
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.customizer.ButtonClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import controller.ReadOrWrite
import app.customizer.OptionListViewModel
import app.customizer.CustomizerHolder
import app.settings.SettingRangeValueState
import app.settings.SettingRangeFullInfo
import app.settings.SettingRangeValueDTO
import app.settings.SettingRangeConfig
import app.settings.ConnectionMessages
import java.io.IOException
import app.presets.Preset
import app.presets.Option
import prefs.PreferenceNames
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.models.App
import app.customizer.CustomizerLambda
import ru.ralrarex.laserkids.ui.view.SettingRangeView
import app.ActivityHost
import app.util.showToast

/**
 * The host activity must implement ActivityHost and have a non-null connectionManager at attach
 * time. The fields that hold views are usable only from onViewCreated onward.
 */
class CustomizerFragment : Fragment() {
    private lateinit var btServicePasser: ActivityHost
    private lateinit var writeDataButtonView: Button
    private lateinit var readDataButtonView: Button
    private lateinit var resetDataButtonView: Button
    lateinit var toggleAllPrmsButtonView: CheckBox
    lateinit var presetAdapter: OptionsAdapter
    lateinit var readOrWrite: ReadOrWrite
    private lateinit var changePresetRecycle: RecyclerView

    /**
     * The lookup is lazy, so it waits until first use. Scoping the view model to this fragment
     * keeps the three option lists across configuration changes.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(OptionListViewModel::class.java) }
    /**
     * Set only after onViewCreated has restored the slider values, so updateSetting ignores any
     * call made during that restore.
     */
    private var settingsLoaded = false
    var hasPendingChanges = true
    private var isBusy = false
    /**
     * Set by the checkbox inside checkBoxView. While it is true, the next onWriteTypeChanged saves
     * the writer type as a preference and then clears it.
     */
    private var writerTypeDirty = false
    var isDataLoaded = false
    /**
     * Holds the last snapshot read from the controller, with one list per settingInfos entry in
     * the same order. Both collect methods require that shape.
     */
    var incomingData: ArrayList<List<Float>>? = null
    lateinit var settingUI: ButtonPair
    lateinit var listOfToastMessages: List<String>
    lateinit var _context: Context

    lateinit var checkBoxView: View
    private lateinit var checkBox: CheckBox
    private val presetChangeListener = CustomizerHolder(this)

    fun getViewModel() = viewModelLazy.value

    /**
     * Visits only the settings that have a viewId, in settingInfos order. requireView makes it
     * throw when the fragment has no view.
     */
    fun forEachSettingRange(action: (SettingRangeView, SettingRangeFullInfo) -> Any?) {
        for (prmData in SettingRangeConfig.settingInfos) {
            if (prmData.viewId != null) {
                val view = requireView().findViewById<SettingRangeView>(prmData.viewId!!)

                action(view, prmData)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the hosting activity does not implement ActivityHost.
        btServicePasser = context as ActivityHost

        listOfToastMessages = ConnectionMessages.loadConnectionMessages(context)

        // The !! throws NullPointerException if the host has no connection manager yet.
        readOrWrite = ReadOrWrite(
            context,
            btServicePasser.connectionManager!!
        )

        _context = context
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customizer,
            container, false)
    }

    override fun onStart() {
        super.onStart()

        // Listeners are assigned again on every onStart. Each button passes its own code to
        // ButtonClickListener: 0 read, 1 write, 2 toggle-all, 3 reset.
        readDataButtonView.setOnClickListener(ButtonClickListener(this, 0))
        writeDataButtonView.setOnClickListener(ButtonClickListener(this, 1))
        toggleAllPrmsButtonView.setOnClickListener(ButtonClickListener(this, 2))
        resetDataButtonView.setOnClickListener(ButtonClickListener(this, 3))

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            writerTypeDirty = isChecked
        }

        forEachSettingRange(CustomizerLambda(0, this))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        writeDataButtonView = view.findViewById<Button>(R.id.writeOptionsBtn)
        readDataButtonView = view.findViewById<Button>(R.id.readOptionsBtn)
        resetDataButtonView = view.findViewById<Button>(R.id.resetOptionsBtn)
        toggleAllPrmsButtonView = view.findViewById<CheckBox>(R.id.changeAllParamsCheckbox)
        changePresetRecycle = view.findViewById<RecyclerView>(R.id.changePresetRecycle)
        // Inflated with no parent, so this view is not attached to the fragment's hierarchy here.
        // Only its checkbox is wired, to writerTypeDirty.
        checkBoxView = View.inflate(_context, R.layout.make_choice_writing_preferred, null)
        checkBox = checkBoxView.findViewById<CheckBox>(R.id.makeChoiceWritingPreferred_checkbox)

        settingUI = ButtonPair(writeDataButtonView, readDataButtonView)

        // Sliders are restored from list 1. A setting with no entry for its optionKey keeps the
        // slider value from the layout.
        val stepValues = getViewModel().getOptions(1)

        forEachSettingRange { settingRangeView, prmData ->
            val entry = stepValues.firstOrNull { it.optionKey == prmData.optionKey } ?: return@forEachSettingRange Unit
            val (_, slider, valueView) = bindSettingRange(settingRangeView)
            slider.value = entry.value
        }

        // With no stored values yet, the controls' defaults become the current settings and the
        // baseline.
        if (stepValues.isEmpty()) {
            onDataLoaded()
        }
        settingsLoaded = true

        val availablePresets = (requireActivity().applicationContext as App).presetRepository.presets as List<Preset>
        // With no stored presets the method returns before presetAdapter is assigned, so that
        // field stays uninitialized and the recycler gets no adapter.
        if (availablePresets.isEmpty()) return
        val letters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T")

        // "A" is reserved for the default preset, so the stored presets start at "B"
        val presetLabels = Array<CharSequence>(availablePresets.size) {
            // Label i is letters[i + 1], so 3 presets get B, C and D. With only 20 letters, a 20th
            // stored preset would index past the end and throw.
            letters[it + 1]
        }
        val presetNames = Array<CharSequence>(availablePresets.size) {
            availablePresets[it].title
        }
        val presetCount = availablePresets.size.toFloat()
        // sliderValue must already hold a non-null Number.
        val selectedPreset = (getViewModel().sliderValue.value!! as Number).toFloat()

        // Both text arrays hold presetCount + 1 entries with the default preset first, while max
        // equals presetCount. With 3 presets, max is 3 and the labels are A, B, C, D.
        presetAdapter = OptionsAdapter(
            listOf(
                Option(
                    key = "selectedPreset",
                    title = "Пресет",
                    max = presetCount,
                    value = selectedPreset,
                    floatOutput = false,
                    baseTextValues = arrayOf<CharSequence>("A", *presetLabels),
                    fullTextValues = arrayOf<CharSequence>(SettingRangeConfig.defaultPreset.title, *presetNames)
                )
            ),
            presetChangeListener
        )
        changePresetRecycle.adapter = presetAdapter
        changePresetRecycle.layoutManager = LinearLayoutManager(_context)
    }

    /**
     * Keeps list 3 in step with the user's edits. An entry is added only when the setting is
     * checked and the value differs from the baseline; an existing entry is updated while the
     * setting is checked and removed once it is unchecked.
     */
    fun onParamChanged(viewId: Int, value: Float, isChecked: Boolean) {
        if (isBusy) return

        // Throws IOException for a viewId that has no entry in settingInfos.
        val prmData = SettingRangeConfig.settingInfos.firstOrNull { it.viewId == viewId }
            ?: throw IOException("Этого параметра нет в списке listOfSettingRangeData")
        val key = prmData.optionKey

        val changed = getViewModel().getOptions(3).firstOrNull { it.optionKey == key }
        if (changed == null) {
            if (!isChecked) return

            // List 2 must contain every key, or the !! throws.
            val default = getViewModel().getOptions(2).firstOrNull { it.optionKey == key }!!
            // Example: with a baseline of 5.0, a checked value of 7.0 adds (key, 7.0, true), and
            // 5.0 with no entry adds nothing. Once an entry exists, moving back to 5.0 only
            // updates it, because the baseline is compared only on this path.
            if (value == default.value) return

            getViewModel().addOption(3, SettingRangeValueState(key, value, true))
            return
        }

        val viewModel = getViewModel()
        if (!isChecked) {
            // Unchecking removes the key from list 3, so collectChangedParams sends the
            // controller's own value for that setting.
            viewModel.removeOption(key)
        } else {
            viewModel.updateOptions(3, SettingRangeValueDTO(value, true), key)
        }
    }

    /**
     * Builds a full write list: a converted current value for every setting that has a view, and
     * the snapshot's values for every other setting.
     */
    fun collectAllParams(): ArrayList<List<Float>> {
        val incoming = incomingData
        if (incoming == null || incoming.size != SettingRangeConfig.settingInfos.size) {
            throw IOException("Что-то не так с listOfIncomingData")
        }

        val currentValues = getViewModel().getOptions(1)
        val defaultValues = getViewModel().getOptions(2)

        // Lists 1 and 2 are walked by the same index, so they must have the same length and order.
        // A disabled setting sends its baseline value instead.
        val convertedValues = ArrayList<Float>(currentValues.size)
        currentValues.forEachIndexed { index, entry ->
            val value = if (entry.enabled) entry.value else defaultValues[index].value
            convertedValues.add(readOrWrite.convertValue(value, entry.optionKey, true))
        }

        val result = ArrayList<List<Float>>(SettingRangeConfig.settingInfos.size)
        var convertedIndex = 0
        // Example: settingInfos [A(view, size 2), B(no view), C(view, size 1)], a snapshot of
        // [[10,3],[4],[8]] and converted values [11,9] give [[11,3],[4],[9]].
        SettingRangeConfig.settingInfos.forEachIndexed { index, prmData ->
            val values: List<Float>
            if (prmData.viewId == null) {
                values = incomingData!![index]
            } else {
                // A two-value setting keeps the controller's second value only when the snapshot
                // also has two values at that index. Otherwise one value is sent.
                values = if (prmData.size.toInt() == 2 && incomingData!![index].size == 2) {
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

    /**
     * Returns the snapshot unchanged except for settings with an enabled entry in list 3. Their
     * values come from readOrWrite.computeValues applied to the snapshot.
     */
    fun collectChangedParams(): ArrayList<List<Float>> {
        val incoming = incomingData
        if (incoming == null || incoming.size != SettingRangeConfig.settingInfos.size) {
            throw IOException("Что-то не так с listOfIncomingData")
        }

        val result = ArrayList<List<Float>>(SettingRangeConfig.settingInfos.size)
        SettingRangeConfig.settingInfos.forEachIndexed { index, prmData ->
            val changed = getViewModel().getOptions(3).firstOrNull { it.optionKey == prmData.optionKey }
            val values = if (changed != null && changed.enabled) {
                readOrWrite.computeValues(incomingData!!, changed.value, index, prmData, true)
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
            isEnabled: Boolean
    ) {
        // Calls that arrive before onViewCreated has finished restoring the sliders are dropped.
        if (!settingsLoaded) return

        val prmData = SettingRangeConfig.settingInfos.firstOrNull { it.viewId == viewId }
            ?: throw IOException("Не удалось найти viewId в списке listOfSettingRangeData")

        // Writes the value and the enabled flag to list 1 only. The baseline and the changed list
        // are left as they are.
        getViewModel().updateOptions(1, SettingRangeValueDTO(value, isEnabled), prmData.optionKey)

        // Any update after a successful write marks the settings as pending again.
        if (!hasPendingChanges) {
            hasPendingChanges = true
        }
    }

    /**
     * Rebuilds list 1 from the controls instead of editing it. Its order therefore follows
     * settingInfos for the settings that have a viewId, which is the order collectAllParams relies
     * on through convertedIndex.
     */
    fun refreshSettings() {
        val viewModel = getViewModel()
        val values = ArrayList<SettingRangeValueState>()
        forEachSettingRange { view, info ->
            val (box, slider, _) = bindSettingRange(view)
            values.add(SettingRangeValueState(info.optionKey, slider.value, box.isChecked))
        }
        viewModel.primaryOptions.value = values
    }

    /**
     * What the controls show now (just read) becomes the current settings and the baseline that
     * revert returns to; nothing counts as changed.
     */
    fun onDataLoaded() {
        // Must run first, so that list 1 holds the controls' values before it is copied into the
        // baseline.
        refreshSettings()
        getViewModel().secondaryOptions.value = getViewModel().getOptions(1)
        getViewModel().removeOption(null)
    }

    // writerType: 1 = only changed params, 2 = all params
    fun onWriteTypeChanged(writerType: Int) {
        // The preference is saved only after the checkbox was toggled. apply() writes it
        // asynchronously.
        if (writerTypeDirty) {
            val editor = _context.getSharedPreferences(
                PreferenceNames.defaultName(_context), Context.MODE_PRIVATE
            ).edit()
            // Only writer types 1 and 2 are valid. 0 throws NullPointerException, and any other
            // value throws NoWhenBranchMatchedException.
            if (writerType == 0) throw NullPointerException()
            val value = when (writerType - 1) {
                0 -> "only_changed"
                1 -> "all_params"
                else -> throw NoWhenBranchMatchedException()
            }
            editor.putString("preferred_writer_type", value)
            editor.apply()
            writerTypeDirty = false
        }

        // Both buttons are locked during the read-then-write sequence. The empty-read branch and
        // writeToController enable them again.
        settingUI.disable()

        // Each successful connection check replaces incomingData with a fresh read, so the collect
        // methods work from the latest snapshot.
        if (readOrWrite.checkConnection() != null) {
            incomingData = readOrWrite.readValues()
            if (incomingData!!.isEmpty()) {
                // listOfToastMessages needs at least three entries; the one at index 2 is shown
                // when the read returns no data.
                showToast(_context, listOfToastMessages[2])
                settingUI.first.isEnabled = true
                settingUI.second.isEnabled = true
                return
            }

            if (writerType == 0) throw NullPointerException()
            // Writer type 1 sends only the changed settings, and type 2 sends every setting.
            val list = when (writerType - 1) {
                0 -> collectChangedParams()
                1 -> collectAllParams()
                else -> throw NoWhenBranchMatchedException()
            }
            writeToController(list)
        }
    }

    /**
     * Saves the list against the snapshot, applies it, then clears list 3 and rereads list 1 from
     * the controls.
     */
    fun writeToController(list: ArrayList<List<Float>>) {
        // Aborting here unlocks the buttons and leaves the pending-change flag untouched.
        if (readOrWrite.saveValues(incomingData, list) == null) {
            settingUI.first.isEnabled = true
            settingUI.second.isEnabled = true
            return
        }

        // The pending flag is cleared only after saveValues has returned non-null.
        hasPendingChanges = false
        settingUI.first.setBackgroundColor(Color.parseColor("#3A77D2"))
        settingUI.first.isEnabled = false
        settingUI.first.isClickable = false

        settingUI.disable()

        showToast(_context, "Записывам новые данные...")

        // The baseline in list 2 is not updated here, unlike in onDataLoaded, so later changes are
        // still compared with the old baseline.
        readOrWrite.applyValues(list)
        getViewModel().removeOption(null)
        refreshSettings()

        // Restores the color and enabled state of both buttons once the write sequence is done.
        settingUI.first.setBackgroundColor(Color.parseColor("#3E7FE1"))
        settingUI.first.isEnabled = true
        settingUI.first.isClickable = true

        settingUI.second.setBackgroundColor(Color.parseColor("#3E7FE1"))
        settingUI.second.isEnabled = true
        settingUI.second.isClickable = true
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        @JvmStatic
        fun bindSettingRange(view: SettingRangeView): SettingRangeViews {
            val box = view.findViewById<CheckBox>(R.id.settingRangeCheckbox)
            val slider = view.findViewById<Slider>(R.id.settingRangeSlider)
            val valueView = view.findViewById<TextView>(R.id.settingRangeValue)
            return SettingRangeViews(box, slider, valueView)
        }
    }
}
