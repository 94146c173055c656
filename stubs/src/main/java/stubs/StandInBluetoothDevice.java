package stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Stand-in for a remote device's RFCOMM end under Robolectric: a socket to a stand-in blaster's
 * address is served by that blaster; a socket to any other address fails to connect.
 */
@Implements(BluetoothDevice.class)
public class StandInBluetoothDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice realDevice;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        StandInBlaster blaster = StandInBluetoothAdapter.find(realDevice.getAddress());
        if (blaster == null) {
            ((ShadowBluetoothSocket) Shadow.extract(socket)).setConnectException(new IOException("no device answers at " + realDevice.getAddress()));
            socket.close();
        } else {
            blaster.serve(socket);
        }
        return socket;
    }

    /**
     * This gives the same socket as the secure call, while Android makes an unauthenticated,
     * unencrypted link here.
     */
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
