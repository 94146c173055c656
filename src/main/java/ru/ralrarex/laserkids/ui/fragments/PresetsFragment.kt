/*
 * Shows the stored presets in a list and opens a dialog for creating or editing a preset. onAttach
 * reads the hosting MainActivity's connection manager to build a ReadOrWrite, looks up the
 * Bluetooth adapter and keeps the context. onCreateView inflates the layout and assembles the
 * binding by hand. onViewCreated connects the RecyclerView to a PresetAdapter and registers
 * presetsObserver with the application's PresetRepository, and onDestroyView drops the binding and
 * removes that observer again. showPresetDialog builds the option list, fills in a preset's saved
 * values and hands the edited options to PresetNameClickListener when OK is pressed.
 */
package ru.ralrarex.laserkids.ui.fragments

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.presets.PresetRepository
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.lists.OptionsAdapter
import app.common.FragmentPresetsBinding
import controller.ReadOrWrite
import app.presets.Option
import app.presets.Preset
import app.presets.PresetAdapter
import app.presets.ButtonClickListener
import app.connect.PresetNameClickListener
import app.connect.PresetReorderer
import callbacks.PresetCallback
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.models.App
import ru.ralrarex.laserkids.ui.activity.MainActivity
import app.presets.PresetsObserver

/**
 * Фрагмент для управления пресетами настроек устройства.
 */
class PresetsFragment : Fragment() {
    /**
     * Set in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _context: Context
    /**
     * Null when the system returns no BluetoothManager or the manager has no adapter.
     */
    @JvmField var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated depend on
     * that order.
     */
    var binding: FragmentPresetsBinding? = null
    /**
     * Replaced on every onViewCreated; showPresetDialog reads its itemCount, so the view must have
     * been created before the dialog opens.
     */
    lateinit var adapter: PresetAdapter // Адаптер для списка пресетов
    lateinit var readOrWrite: ReadOrWrite
    lateinit var presetStore: FragmentPresetsBinding
    /**
     * The same instance is passed to every PresetAdapter this fragment creates.
     */
    val itemClickListener = PresetReorderer(this)
    /**
     * One instance for the fragment's whole life, so the object removed in onDestroyView is the
     * one added in onViewCreated.
     */
    val presetsObserver = PresetsObserver(this)
    companion object {
        const val DEFAULT_SELECTION = 0
    }


    /**
     * Runs after onCreateView has assigned binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = PresetAdapter(itemClickListener)
        (binding!!.recycleView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding!!.recycleView as RecyclerView).adapter = adapter

        // The direct onPresetsChanged call fills the list with the presets that exist now, and the
        // registered observer picks up later changes.
        val repo = getPresetRepository()
        repo.observers.add(presetsObserver)
        presetsObserver.onPresetsChanged(repo.presets)

        (binding!!.addPresetBtn as Button).setOnClickListener(ButtonClickListener(3, this))
    }

    /**
     * With showName true the name field is shown and prefilled, and otherwise it is hidden;
     * callback is only passed on to PresetNameClickListener.
     */
    fun showPresetDialog(showName: Boolean, preset: Preset?, callback: PresetCallback?) {
        val dialog = Dialog(_context)
        dialog.setContentView(R.layout.create_preset_dialog)
        // The dialog takes 97% of the screen width and 95% of its height, truncated: on a
        // 1080x2400 screen, 1080*0.97=1047.6 becomes 1047 and 2400*0.95 gives 2280.
        dialog.window?.setLayout(
            (_context.resources.displayMetrics.widthPixels * 0.97).toInt(),
            (_context.resources.displayMetrics.heightPixels * 0.95).toInt()
        )
        val optionName = dialog.findViewById<EditText>(R.id.optionName)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycleView)
        val okBtn = dialog.findViewById<Button>(R.id.button2)
        val cancelBtn = dialog.findViewById<Button>(R.id.button1)

        // Text arrays that the choice-type options below receive; they are read from resources
        // again on every call.
        val currentStateAutoChargingText = _context.resources.getStringArray(R.array.currentStateAutoCharging) as Array<CharSequence>
        val deviceShootingModeListAbb = _context.resources.getStringArray(R.array.deviceShootingModeListAbb) as Array<CharSequence>
        val deviceShootingModeListFullDescription = _context.resources.getStringArray(R.array.deviceShootingModeListFull) as Array<CharSequence>
        val afterHowLongSleepModeTexts = _context.resources.getStringArray(R.array.afterHowLongSleepModeTexts) as Array<CharSequence>
        val colorWhenGetDamageAbb = _context.resources.getStringArray(R.array.colorWhenGetDamageAbb) as Array<CharSequence>
        val colorWhenGetDamageFull = _context.resources.getStringArray(R.array.colorWhenGetDamageFull) as Array<CharSequence>
        val startWithoutMedicineKit = _context.resources.getStringArray(R.array.startWithoutMedicineKit) as Array<CharSequence>
        // New Option objects are built on each call, so values set in one dialog do not carry into
        // the next.
        val optionsList = mutableListOf(
            Option("health", "Здоровье", 1f, 200f, 1f, 1f, false, null, null, "ед"),
            Option("qtyMagazine", "Количество обойм", 1f, 200f, 1f, 1f, false, null, null, "ед"),
            Option("qtyBullets", "Патронов в обойме", 1f, 200f, 1f, 1f, false,  null, null,  "ед"),
            Option("timeReloading", "Время перезарядки обоймы", 1f, 120f, 1f, 1f, false,  null, null,  "сек"),
            Option("autoReloading", "Автоперезарядка", 0f, 255f, 0f, 255f, false, currentStateAutoChargingText),
            Option("shootingMode", "Режим стрельбы", 1f, 3f, 1f, 1f, false, deviceShootingModeListAbb, deviceShootingModeListFullDescription),
            Option("shotsInQueue", "Выстрелов в очереди", 1f, 200f, 1f, 1f, false, null, null,"ед"),
            Option("rateOfFire", "Скорострельность", 10f, 640f, 10f, 1f, false, null, null, "ед/сек"),
            Option("incomingDamage", "Наносимый урон", 1f, 100f, 1f, 1f, false, null, null,  "ед"),
            Option("friendlyFire", "Дружественный огонь", 0f, 1f, 0f, 1f, false, currentStateAutoChargingText),
            Option("shotPower", "Мощность ИК-излучателя", 1f, 100f, 1f, 1f, false, null, null, "%"),
            Option("autoResurrection", "Время автовоскрешения", 0f, 600f, 0f, 5f, false, null, null,  "сек"),
            Option("durationOfGlowAfterDeath", "Свечение после смерти", 1f, 60f, 1f, 1f, false, null, null, "сек"),
            Option("shockTime", "Время шока при ранении", 1f, 65f, 1f, 0.5f, true, null, null, "сек"),
            Option("invulnerabilityTime", "Время неуязвимости", 1f, 20f, 1f, 0.5f, true, null, null, "сек"),
            Option("afterHowLongSleepMode", "Спящий режим", 0f, 240f, 0f, 10f, false, afterHowLongSleepModeTexts, null, "мин"),
            Option("colorWhenWounded", "Цвет при ранении", 0f, 1f, 0f, 1f, false,  colorWhenGetDamageAbb, colorWhenGetDamageFull),
            Option("startWithoutMedicineKit", "Запуск без аптечки",  0f, 255f, 0f, 255f, false, startWithoutMedicineKit)
        )
        // Подставляет сохранённые значения пресета в опции
        if (preset != null) {
            // Options with no matching field keep the value they were built with, and stored
            // fields whose key matches no option are ignored; if keys repeat, find takes the first
            // match.
            for (index in optionsList.indices) {
                val option = optionsList[index]
                val field = preset.fields.find { it.optionKey == option.key }
                // optionsList[index] is the same object as option, so this updates the entry that
                // the adapter will show.
                field?.let { optionsList[index].value = it.value}
            }
        }
        // Создание и установка адаптера для списка опций, чтобы отображать их в RecyclerView
        val optionsAdapter = OptionsAdapter(optionsList, null)
        recyclerView.adapter = optionsAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)


        // The default name is appended to whatever text the field already has: with 3 presets in
        // the list it reads "По умолчанию 4".
        if (showName) {
            val nameText = optionName.text
            nameText.append("По умолчанию ${adapter.itemCount + 1}")
            optionName.setText(nameText)
        } else {
            // GONE removes the field from the layout as well as hiding it.
            optionName.visibility = View.GONE
        }

        // Установка слушателей кликов для кнопок
        okBtn.setOnClickListener(
            PresetNameClickListener(optionName, showName, this, callback, optionsAdapter, dialog)
        )
        cancelBtn.setOnClickListener(
            ButtonClickListener(4, dialog)
        )
        dialog.show()
    }

    /**
     * Fetches the repository from the application object; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    fun getPresetRepository(): PresetRepository {
        val mainActivity = requireActivity().applicationContext as App
        return mainActivity.presetRepository
    }

    /**
     * The context must be a MainActivity with a non-null connectionManager, or the cast or the !!
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mainActivity = context as MainActivity
        val connectionManager = mainActivity.connectionManager!!
        readOrWrite = ReadOrWrite(context, connectionManager)
        // getSystemService can return null, which is why the safe call leaves bluetoothAdapter
        // null.
        val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        bluetoothAdapter = bluetoothManager?.adapter
        presetStore = FragmentPresetsBinding(context)
        this._context = context
    }

    /**
     * Builds the binding by hand and checks each required child before using it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_presets, container, false)
        // id is reassigned before each lookup, so the exception below names the first view that
        // was not found.
        var id = R.id.addPresetBtn
        val addPresetBtn = ViewBindings.findChildViewById<Button>(view, id)
        if (addPresetBtn != null) {
            id = R.id.recycleView
            val recycleView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recycleView != null) {
                val presetsBinding = FragmentPresetsBinding(view as ConstraintLayout, addPresetBtn, recycleView, 11)
                binding = presetsBinding
                return presetsBinding.root as ConstraintLayout
            }
        }
        // For example, if the add button exists but recycleView does not, the message names
        // R.id.recycleView.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding stops the fragment from holding destroyed views, and removing the
        // observer below stops updates from reaching them.
        binding = null
        val repo = getPresetRepository()
        repo.observers.remove(presetsObserver)
    }
}
