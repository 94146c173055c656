package stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stand-in for the phone's Bluetooth radio under Robolectric: discovery announces the stand-in
 * blasters in range with the adapter's broadcasts (started, one "found" each, finished after
 * {@link #DISCOVERY_MILLIS} or on cancel).
 */
@Implements(BluetoothAdapter.class)
public class StandInBluetoothAdapter extends ShadowBluetoothAdapter {
    public static final long DISCOVERY_MILLIS = 12_000;
    /** Devices in range: stand-in blasters and any other device (a blaster-less address). */
    static final List<StandInBlaster> inRange = new ArrayList<>();
    private static Handler main;
    private static final Runnable finish = () -> BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

    /** Puts a device in range; only names starting "LK" are blasters the app lists. */
    public static StandInBlaster add(String name, String address) {
        StandInBlaster blaster = new StandInBlaster(name, address);
        inRange.add(blaster);
        return blaster;
    }

    public static StandInBlaster find(String address) {
        for (StandInBlaster blaster : inRange) {
            if (blaster.address.equals(address)) return blaster;
        }
        return null;
    }

    public static void clear() {
        inRange.clear();
        if (main != null) main.removeCallbacks(finish);
    }

    @Implementation
    @Override
    protected boolean startDiscovery() {
        super.startDiscovery();
        Context context = RuntimeEnvironment.getApplication();
        // The started and found broadcasts go out before this returns, while Android sends them
        // later, as discovery runs.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        for (StandInBlaster blaster : inRange) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address);
            ((ShadowBluetoothDevice) Shadow.extract(device)).setName(blaster.name);
            // The found broadcast carries only EXTRA_DEVICE here, while Android's always also
            // carries EXTRA_CLASS.
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        if (main != null) main.removeCallbacks(finish);
        main = new Handler(Looper.getMainLooper());
        main.postDelayed(finish, DISCOVERY_MILLIS);
        return true;
    }

    @Implementation
    @Override
    protected boolean cancelDiscovery() {
        boolean wasDiscovering = isDiscovering();
        super.cancelDiscovery();
        if (wasDiscovering) {
            main.removeCallbacks(finish);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }
        return true;
    }
}
