/*
 * Runs one connection attempt to a device on its own thread. The constructor builds an RFCOMM
 * socket for the service UUID and puts the service in state 2. run() then blocks in connect() and
 * either hands the socket to the service's connected() or, on failure, closes it and calls
 * connectionFailed().
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public final class ConnectThread extends Thread {
    public final BluetoothService service;
    public final BluetoothDevice device;
    public final BluetoothSocket socket;

    public ConnectThread(BluetoothService bluetoothService, BluetoothDevice bluetoothDevice) {
        this.service = bluetoothService;
        this.device = bluetoothDevice;
        BluetoothSocket bluetoothSocket;
        try {
            // Prefer the hidden insecure RFCOMM factory, reached via reflection
            bluetoothSocket = (BluetoothSocket) bluetoothDevice.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class).invoke(bluetoothDevice, BluetoothService.SPP_UUID);
        } catch (Exception e) {
            // Any failure of the reflective call, including a missing method, falls back to the
            // standard RFCOMM factory; if that also throws, the socket stays null.
            try {
                System.out.println((Object) ("Could not create Insecure RFComm Connection: " + e.getMessage()));
                bluetoothSocket = this.device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
            } catch (IOException e2) {
                System.out.println((Object) ("Socket create() failed " + e2));
                bluetoothSocket = null;
            }
        }
        this.socket = bluetoothSocket;
        this.service.state = 2;
    }

    public final void cancel() {
        BluetoothSocket bluetoothSocket = this.socket;
        try {
            bluetoothSocket.getInputStream().close();
            bluetoothSocket.getOutputStream().close();
            bluetoothSocket.close();
        } catch (IOException e) {
            System.out.println((Object) ("close() of connect socket failed " + e));
        }
    }

    @Override
    public final void run() {
        System.out.println((Object) "BEGIN mConnectThread");
        // Discovery is stopped before connect() is called on the socket.
        this.service.adapter.cancelDiscovery();
        try {
            BluetoothSocket bluetoothSocket = this.socket;
            bluetoothSocket.connect();
            // Clearing the reference under the service lock before connected() stops connected()
            // from calling cancel() here, which would close the very socket it is about to use.
            synchronized (this.service) {
                this.service.connectThread = null;
            }
            this.service.connected(this.socket, this.device);
        } catch (IOException connectFailure) {
            // On failure the streams and the socket are closed before the failure is reported to
            // the service.
            try {
                BluetoothSocket bluetoothSocket2 = this.socket;
                bluetoothSocket2.getInputStream().close();
                this.socket.getOutputStream().close();
                this.socket.close();
            } catch (IOException e) {
                System.out.println((Object) ("unable to close() socket during connection failure " + e));
            }
            BluetoothService.connectionFailed(this.service);
        }
    }
}
