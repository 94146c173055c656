/*
 * Sets up the main screen and owns the Bluetooth connection service for as long as the activity
 * lives. onCreate inflates the layout, links the bottom navigation to the nav host, and creates a
 * BluetoothService that reports through a handler on the main looper. It then takes the connection
 * controls from the hosted fragment and loads presets into the application's repository, using a
 * bundled raw resource when no presets are stored. On a confirmed back press the home screen is
 * shown and the service is stopped and dropped, so onDestroy stops it only if it is still held.
 */
package ru.ralrarex.laserkids.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.views.ButtonPair
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import connection.ConnectionHandler
import viewmodel.ConnectViewModel
import bluetooth.BluetoothService
import app.presets.Preset
import app.presets.PresetField
import app.ActivityHost
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONObject
import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.databinding.ActivityMainBinding
import ru.ralrarex.laserkids.models.App

/**
 * Это основная, корневая активити приложения
 *
 * Она хранит текущий подключенный bluetooth сервис
 */
class MainActivity : AppCompatActivity(), ActivityHost, OnSharedPreferenceChangeListener {

	private val preferenceDelegate = ConnectViewModel()
	/**
	 * Reads and writes of this property are routed through preferenceDelegate's getValue and
	 * setValue, as Kotlin's by delegation requires.
	 */
	private var disableTaggerAfterDisconnect: Boolean by preferenceDelegate
	var progressBar: ProgressBar? = null
	var connectionButtons: ButtonPair? = null
	private lateinit var binding: ActivityMainBinding

	var statusText: String? = null




	override var connectionManager: BluetoothService? = null
	/**
	 * Built on the main looper and passed to the BluetoothService created in onCreate.
	 */
	private val handler = ConnectionHandler(this, Looper.getMainLooper(), 2)



	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = ActivityMainBinding.inflate(layoutInflater)


		setContentView(binding.root)

		val prefs = PreferenceManager.getDefaultSharedPreferences(this)

		// Defaults to true when the key has never been stored.
		val disableTaggerDialog = prefs.getBoolean("disable_tagger_after_disconnect", true)
		this.disableTaggerAfterDisconnect = disableTaggerDialog


		connectionManager = BluetoothService(this, handler)


		val navView: BottomNavigationView = binding.navView
		val navController = findNavController(R.id.nav_host_fragment_activity_main)
		navView.setupWithNavController(navController)
		// Перенести во фрагмент





		val navHostFragment =
			supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment?
		val  navFragment = navHostFragment
			?.childFragmentManager?.fragments?.first()


		// These views are looked up in the first fragment hosted by the nav host, not in this
		// activity's own layout.
		val toggleBtn: ToggleButton? = navFragment?.view?.findViewById(R.id.changeConnectionStatusBtn)

		val button1: Button? = navFragment?.view?.findViewById(R.id.button1)

		progressBar = navFragment?.view?.findViewById(R.id.progressBar)

		// Both the toggle and button1 must be found, otherwise onCreate throws an IOException
		// instead of continuing.
		if (toggleBtn!=null && button1 != null) {
			connectionButtons = ButtonPair(button1, toggleBtn)

		}
		else throw IOException("Нема полома о сказани молва")

		// Every preference change is delivered to onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(applicationContext).registerOnSharedPreferenceChangeListener(this@MainActivity)

		// Заполняем пресеты по умолчанию

		var localPrefs = PreferenceManager.getDefaultSharedPreferences(this)


		val stream: InputStream = resources.openRawResource(R.raw.list_of_default_presets)
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// resource as one token, and an empty resource gives the empty string.
		val scanner = Scanner(stream).useDelimiter("\\A")
		var defaultPresets = if (scanner.hasNext()) scanner.next() else ""
		scanner.close()

		// Stored presets take priority, and the bundled JSON is used only when the key is absent.
		val presetsJson: String?  = localPrefs.getString("list_of_app_presets", defaultPresets)


		var listOfApplicationPresets: ArrayList<Preset>? = null

		if (presetsJson != null) {

			listOfApplicationPresets = ArrayList()

			val presetsArray = JSONArray(presetsJson)


			var presetFields: ArrayList<PresetField>
			for (i in 0 until presetsArray.length()) {
				// Each preset gets a fresh list, so fields never carry over from the previous
				// preset.
				presetFields = ArrayList()

				val preset = presetsArray.get(i) as JSONObject

				val id = preset.getString("id")
				val title = preset.getString("title")
				val valuesArr = preset.getJSONArray("fields")


				for (e in 0 until valuesArr.length()) {
					val jsonEl = valuesArr.get(e) as JSONObject
					val optionKey = jsonEl.getString("optionKey")
					// The value is read as a double and narrowed, so a field
					// {"optionKey":"k","value":3} becomes PresetField("k", 3.0f).
					val value = jsonEl.getDouble("value")
					presetFields.add(PresetField(optionKey,
						value.toFloat()
					)
					)

				}
				listOfApplicationPresets!!.add(Preset(id, title, presetFields))

			}

		}

		// The parsed presets replace the held ones, so running onCreate again (e.g. after
		// rotation) does not add the same presets again.
		if (listOfApplicationPresets != null) (applicationContext as App).presetRepository.presets.clear()
		// save() runs after each add, so three parsed presets cause three saves.
		listOfApplicationPresets?.forEach {

			(applicationContext as App).presetRepository.presets.add(it)
			(applicationContext as App).presetRepository.save()

		}

	}

	override fun onStop() {
		// The wait is skipped during configuration changes, when the activity is recreated rather
		// than left.
		if (connectionManager != null && !isChangingConfigurations) {
			// Ждём, пока сервис освободит свой монитор
			synchronized(connectionManager!!) {
			}
		}
		super.onStop()
	}

	override fun onBackPressed() {
		AlertDialog.Builder(this).let { builder ->
			builder.setMessage( "Выйти из приложения?")
			builder.apply {
				setCancelable(true)
				setPositiveButton( "Да" ) { dialogInterface: DialogInterface, i: Int ->
					val homeIntent =  Intent(Intent.ACTION_MAIN)
					homeIntent.addCategory(Intent.CATEGORY_HOME)
					// Starting the launcher sends the app to the background, but this activity is
					// not finished here.
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					startActivity(homeIntent).apply {
						// The service is stopped before its reference is dropped, since onDestroy
						// then finds null and skips stop().
						connectionManager?.stop()
						connectionManager = null
					}

				}
				// Choosing "No" does nothing beyond closing the dialog, and the activity stays as
				// it is.
				setNegativeButton( "Нет" ) { dialogInterface: DialogInterface, i: Int ->
				}

			}.create()
		}.apply {
			show()
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// Inflate the menu; this adds items to the action bar if it is present.
		menuInflater.inflate(R.menu.activity_main, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onDestroy() {
		super.onDestroy()
		// The reference is null here if the back dialog's "Yes" already stopped and cleared the
		// service.
		connectionManager?.stop()
	}


	override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
	}
}
