package stubs;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Stand-in for a laser-tag blaster (a device, not rebuilt here): answers the RFCOMM socket the app
 * opens under Robolectric. It reads the lines the app writes, keeps what a blaster keeps (whether
 * it is switched on, its settings memory in {@link BlasterMemory}) and writes back the replies.
 */
public final class StandInBlaster {
    public final String name;
    public final String address;
    public final BlasterMemory memory = new BlasterMemory();
    /** Every line received, in order (without CR/LF). */
    public final List<String> received = new ArrayList<>();
    /** Cleared by "*X" (the app switches the tagger off), set again by "*B". */
    public volatile boolean on = true;
    /** While set, a connect to this blaster waits until {@link #releaseConnect()}. */
    public volatile boolean holdConnect;
    private ShadowBluetoothSocket held;

    public StandInBlaster(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public synchronized List<String> receivedLines() {
        return new ArrayList<>(received);
    }

    public void releaseConnect() {
        if (held != null) held.unblockConnect();
        held = null;
    }

    /** Serves one socket the app opened to this blaster, on a thread of its own. */
    void serve(BluetoothSocket socket) {
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        if (holdConnect) {
            shadow.blockConnect();
            held = shadow;
        }
        InputStream fromApp = shadow.getOutputStreamSink();
        OutputStream toApp = shadow.getInputStreamFeeder();
        Thread thread = new Thread(() -> loop(fromApp, toApp), "stand-in blaster " + address);
        thread.setDaemon(true);
        thread.start();
    }

    private void loop(InputStream fromApp, OutputStream toApp) {
        StringBuilder line = new StringBuilder();
        while (true) {
            int read;
            try {
                read = fromApp.read();
            } catch (IOException e) {
                // A pipe whose last writer thread ended reports "broken" until the app writes again.
                if ("Pipe closed".equals(e.getMessage())) return;
                continue;
            }
            if (read < 0) return;
            if (read == '\r' || read == '\n') {
                if (line.length() > 0) answer(line.toString(), toApp);
                line.setLength(0);
            } else {
                line.append((char) read);
            }
        }
    }

    private void answer(String command, OutputStream toApp) {
        synchronized (this) {
            received.add(command);
        }
        if (command.equals("*B")) on = true;
        if (command.equals("*X")) on = false;
        String reply = memory.handle(command);
        if (reply == null) return;
        try {
            toApp.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
            toApp.flush();
        } catch (IOException e) {
            // The app closed the link.
        }
    }
}
