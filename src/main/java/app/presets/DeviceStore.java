package app.presets;

import android.content.SharedPreferences;

import androidx.lifecycle.l0_2;

import java.util.ArrayList;

import app.collections.JoinUtils;
import app.util.Utils;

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
		String joined = JoinUtils.joinToString((Iterable) this.devices, ", ", l0_2.q, 30);
		SharedPreferences preferences = this.sharedPreferences;
		// sharedPreferences must be assigned before saving, otherwise this throws.
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(this.preferencesKey, joined);
			// apply() writes asynchronously; the in-memory preferences update at once.
			editor.apply();
		} else {
			Utils.throwUninitializedProperty("sharedPreferences");
			throw ((RuntimeException) null);
		}
	}
}
