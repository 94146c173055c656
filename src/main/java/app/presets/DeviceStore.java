package app.presets;

import android.content.SharedPreferences;

import org.json.JSONException;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Класс для хранения сохранённых устройств
 */
public final class DeviceStore
{
	/**
	 * Holds devices and writes them to SharedPreferences under "saved_devices".
	 */
	public boolean loaded;
	
	public SharedPreferences sharedPreferences;
	
	public final String preferencesKey;
	
	public final ArrayList<Device> devices;
	
	public DeviceStore() 
	{
		 this.devices = new ArrayList();
		 this.preferencesKey = "saved_devices";
	}
	
	/**
	 * Сохраняет устройства в {@link #devices} в SharedPreferences
	 */
	public final void saveDevices() 
	{
		// All devices become one string joined with ", ", overwriting the previous value under the
		// key.
		String joined = CollectionsKt.joinToString((Iterable) this.devices, ", ", "", "", -1, "...", DeviceTransform.INSTANCE);
		SharedPreferences preferences = this.sharedPreferences;
		// sharedPreferences must be assigned before saving, otherwise this throws.
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(this.preferencesKey, joined);
			// apply() writes asynchronously; the in-memory preferences update at once.
			editor.apply();
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
			throw ((RuntimeException) null);
		}
	}

	/**
	 * Reads the devices {@link #saveDevices()} stored in {@code preferences} into {@link #devices}
	 * (once: the store outlives the screen) and keeps the preferences for later saves.
	 */
	public final void loadDevices(SharedPreferences preferences)
	{
		this.sharedPreferences = preferences;
		if (this.loaded) {
			return;
		}
		this.loaded = true;
		String joined = preferences.getString(this.preferencesKey, "");
		if (joined == null || joined.isEmpty()) {
			return;
		}
		try {
			this.devices.addAll(DeviceTransform.parse(joined));
		} catch (JSONException e) {
			// An unreadable value lists no devices; the next save overwrites it.
		}
	}
}
