package app.presets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * How a saved device is written under "saved_devices": each device becomes a JSON object
 * ({@link #INSTANCE}, the transform that {@link DeviceStore#saveDevices()} joins the devices with,
 * separated by ", "), so the joined text inside brackets is a JSON array that {@link #parse} reads
 * back. Names may hold any character.
 */
public final class DeviceTransform implements Function1<Device, CharSequence> {
    public static final DeviceTransform INSTANCE = new DeviceTransform();

    @Override
    public CharSequence invoke(Device device) {
        try {
            // JSONObject escapes quotes, commas and brackets inside names, so no name can break
            // the ", " joining or the array parse.
            return new JSONObject().put("name", device.name).put("address", device.address).toString();
        } catch (JSONException e) {
            // put() refuses only non-finite numbers and null keys, neither of which occurs here.
            throw new IllegalStateException(e);
        }
    }

    /** The inverse of the joined transform: the devices of a stored value, in order. */
    public static ArrayList<Device> parse(String joined) throws JSONException {
        ArrayList<Device> devices = new ArrayList<>();
        // The brackets turn the ", "-joined objects into one JSON array, so nothing saved reads as
        // an empty list. A missing key or malformed text throws JSONException.
        JSONArray array = new JSONArray("[" + joined + "]");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            devices.add(new Device(item.getString("name"), item.getString("address")));
        }
        return devices;
    }
}
