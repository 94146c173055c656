/*
 * Holds the streams of a connected socket for the service: readMessage() reads from inputStream,
 * write() writes to outputStream, and cancel() closes both and the socket.
 */
package bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ConnectedThread extends Thread {
    public final BluetoothSocket socket;
    public final InputStream inputStream;
    public final OutputStream outputStream;
    public final BluetoothService service;

    public ConnectedThread(BluetoothService bluetoothService, BluetoothSocket bluetoothSocket) {
        this.service = bluetoothService;
        System.out.println((Object) "create ConnectedThread");
        this.socket = bluetoothSocket;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Both streams stay null if the socket is null or getting them throws, and
            // construction still completes.
            inputStream = bluetoothSocket != null ? bluetoothSocket.getInputStream() : null;
            outputStream = bluetoothSocket != null ? bluetoothSocket.getOutputStream() : outputStream;
        } catch (IOException e) {
            System.out.println((Object) ("temp sockets not created " + e));
        }
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        // Setting state 3 here is what lets write() and readMessage() act, which is why
        // connected() builds this object before its first write.
        this.service.state = 3;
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
}
