/*
 * Manages one Bluetooth serial link at a time and reports its progress to a Handler. connect()
 * starts a ConnectThread, which on success calls connected() to start a ConnectedThread and on
 * failure calls connectionFailed(). stop() tears down either thread. The state field is the shared
 * gate: the two thread constructors set it to 2 and 3, and connection failures, read failures and
 * stop() reset it to 1. write() and readMessage() do nothing unless it is 3, and every state
 * change is followed by updateUserInterfaceTitle(), which posts message 0 to the handler.
 */
package bluetooth;

import viewmodel.ConnectViewModel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import connection.ConnectionHandler;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import androidx.preference.PreferenceManager;


import kotlin.text.Charsets;

import util.StateCodes;

public final class BluetoothService {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Null when the context yields no BluetoothManager; ConnectThread.run() calls
     * cancelDiscovery() on it before connecting.
     */
    public final BluetoothAdapter adapter;
    public BluetoothDevice connectedDevice;
    public ConnectedThread connectedThread;
    public ConnectThread connectThread;
    public final Context context;
    public final Handler handler;
    /**
     * State as of the last updateUserInterfaceTitle() call, kept only so the next call can log the
     * transition from it.
     */
    public int lastState;
    /**
     * 1 after construction, stop() or a failure, 2 once a ConnectThread is built, 3 once a
     * ConnectedThread is built.
     */
    public int state;

    public BluetoothService(Context context2, ConnectionHandler connectionHandler) {
        this.context = context2;
        BluetoothManager manager = ContextCompat.getSystemService(context2, BluetoothManager.class);
        this.adapter = manager != null ? manager.getAdapter() : null;
        this.state = 1;
        this.lastState = 1;
        this.handler = connectionHandler;
    }

    /**
     * Called from ConnectThread.run() when the socket's connect() throws. Posts message 6 with the
     * device name, or a null name when no device is set, then resets state to 1 and reports it.
     */
    public static final void connectionFailed(BluetoothService bluetoothService) {
        Handler handler2 = bluetoothService.handler;
        Message obtainMessage = handler2.obtainMessage(6);
        Bundle bundle = new Bundle();
        BluetoothDevice bluetoothDevice = bluetoothService.connectedDevice;
        bundle.putString("device_name", bluetoothDevice != null ? bluetoothDevice.getName() : null);
        obtainMessage.setData(bundle);
        handler2.sendMessage(obtainMessage);
        bluetoothService.state = 1;
        bluetoothService.updateUserInterfaceTitle();
    }

    /**
     * Starts a connection to the device on a new ConnectThread, dropping any attempt or link under
     * way; the thread reports through connected() or connectionFailed().
     */
    public final synchronized void connect(BluetoothDevice bluetoothDevice) {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        this.connectedDevice = bluetoothDevice;
        // The ConnectThread constructor builds the socket and sets state to 2, so the title update
        // below reports 2.
        this.connectThread = new ConnectThread(this, bluetoothDevice);
        this.connectThread.start();
        updateUserInterfaceTitle();
    }

    public final synchronized int getState() {
        return this.state;
    }

    /**
     * Invoked by ConnectThread.run() with the socket it just connected. That thread has already
     * cleared connectThread, so the check below does not close the socket being handed over.
     */
    public final synchronized void connected(BluetoothSocket bluetoothSocket, BluetoothDevice bluetoothDevice) {
        System.out.println((Object) ("connected to device " + bluetoothDevice.getAddress()));
        ConnectThread connectThread2 = this.connectThread;
        if (connectThread2 != null) {
            connectThread2.cancel();
            this.connectThread = null;
        }
        ConnectedThread connectedThread2 = this.connectedThread;
        if (connectedThread2 != null) {
            connectedThread2.cancel();
            this.connectedThread = null;
        }
        // The ConnectedThread constructor sets state to 3, and this must happen before write()
        // below, since write() returns without sending at any other state.
        this.connectedThread = new ConnectedThread(this, bluetoothSocket);
        this.connectedThread.start();
        String str = "*B\r\n";
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        write(bytes);
        Message obtainMessage = this.handler.obtainMessage(3);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", bluetoothDevice.getName());
        obtainMessage.setData(bundle);
        this.handler.sendMessage(obtainMessage);
        updateUserInterfaceTitle();
    }

    /* Reads one line from the connected device; returns null when nothing was read. */
    public final String readMessage() {
        ConnectedThread connectedThread2;
        // Only the thread reference is taken under the lock; the blocking reads run unlocked so
        // the synchronized methods are not held up meanwhile.
        synchronized (this) {
            if (this.state != 3) {
                return null;
            }
            connectedThread2 = this.connectedThread;
        }
        boolean isEmpty = false;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // The state is checked before each byte, so a stop() or failure on another thread ends the
        // loop at the next byte.
        while (connectedThread2.service.state == 3) {
            try {
                InputStream inputStream = connectedThread2.inputStream;
                int read = inputStream.read();
                // A value below 1 also ends the line, covering end of stream (-1) and a zero byte.
                // Example: bytes 'O','K','\r' return "OK". A '\n' after the '\r' stays in the
                // stream, so the next call meets it first and returns null.
                if (read < 1 || ((char) read) == '\r' || ((char) read) == 10) {
                    break;
                }
                sb.append((char) read);
                i++;
            } catch (IOException e) {
                System.out.println((Object) ("disconnected " + e));
                // A read failure counts as a lost link: message 7 is posted, state drops to 1 and
                // is reported, and any characters already read are still returned.
                BluetoothService service = connectedThread2.service;
                Handler handler2 = service.handler;
                Message obtainMessage = handler2.obtainMessage(7);
                handler2.sendMessage(obtainMessage);
                service.state = 1;
                service.updateUserInterfaceTitle();
                break;
            }
        }
        System.out.println((Object) ("Длина ответа составляет: " + i));
        if (sb.length() == 0) {
            isEmpty = true;
        }
        if (!isEmpty) {
            return sb.toString();
        }
        return null;
    }

    public final synchronized void stop() {
        // The preference defaults to true when unset. The command goes out before the threads are
        // cancelled because write() needs state 3 and an open stream.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("disable_tagger_after_disconnect", true)) {
            String str = "*X\r\n";
            Charset charset = Charsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            write(bytes);
        }
        ConnectThread connectThread2 = this.connectThread;
        if (connectThread2 != null) {
            connectThread2.cancel();
            this.connectThread = null;
        }
        ConnectedThread connectedThread2 = this.connectedThread;
        if (connectedThread2 != null) {
            connectedThread2.cancel();
            this.connectedThread = null;
        }
        this.state = 1;
        // Message 4 carries the name of the device being dropped, null when none was set.
        Message obtainMessage = this.handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        BluetoothDevice bluetoothDevice = this.connectedDevice;
        bundle.putString("device_name", bluetoothDevice != null ? bluetoothDevice.getName() : null);
        obtainMessage.setData(bundle);
        // connectedDevice is cleared after the message is built, so it carries the device name.
        this.connectedDevice = null;
        this.handler.sendMessage(obtainMessage);
        updateUserInterfaceTitle();
    }

    public final synchronized void updateUserInterfaceTitle() {
        System.out.println((Object) ("updateUserInterface() " + ConnectViewModel.stateName(this.lastState) + " -> " + ConnectViewModel.stateName(this.state)));
        // Records the state just reported, then posts message 0 with the mapped state in arg1 and
        // -1 in arg2.
        this.lastState = this.state;
        this.handler.obtainMessage(0, StateCodes.ordinalOf(this.state), -1).sendToTarget();
    }

    /**
     * Sends only while state is 3; otherwise the bytes are dropped without notice. On success the
     * same array goes to the handler as message 2, and a write failure is only logged, leaving the
     * state unchanged.
     */
    public final void write(byte[] bArr) {
        ConnectedThread connectedThread2;
        synchronized (this) {
            if (this.state != 3) {
                return;
            }
            connectedThread2 = this.connectedThread;
        }
        try {
            OutputStream outputStream = connectedThread2.outputStream;
            outputStream.write(bArr);
            connectedThread2.service.handler.obtainMessage(2, -1, -1, bArr).sendToTarget();
        } catch (IOException e) {
            System.out.println((Object) ("Exception during write " + e));
        }
    }
}
