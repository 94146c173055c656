/*
 * Exercises MainActivity's navigation and the BluetoothService connection lifecycle under
 * Robolectric against one registered StandInBlaster. The connect thread is real, so the tests
 * poll: awaitState idles the main looper until the service state matches, and waitForLine sleeps
 * until the blaster has received a given line. A connect sends *B, and a stop sends *X unless
 * disable_tagger_after_disconnect is set false. awaitState and awaitConnectedToast are static, so
 * CustomizerScreenTest reuses them.
 */
package ru.ralrarex.laserkids;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bluetooth.BluetoothService;
import ru.ralrarex.laserkids.models.App;
import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;
import stubs.StandInBlaster;
import stubs.StandInBluetoothAdapter;
import stubs.StandInBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInBluetoothAdapter.class, StandInBluetoothDevice.class})
public class MainActivityTest {
    // Registered anew in each setUp after the adapter registry is cleared; its receivedLines
    // record what the app sent.
    private StandInBlaster blaster;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInBluetoothAdapter.clear();
        blaster = StandInBluetoothAdapter.add("LK-1", "00:11:22:33:44:55");
    }

    private static Fragment currentFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The visible tab's fragment is the nav host's primary navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper until the service reaches the state (the connect thread is real). */
    static void awaitState(BluetoothService service, int state) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds; each round first idles the main
        // looper so that posted state changes run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service.getState() == state) return;
            Thread.sleep(10);
        }
        // The message carries both the wanted and the actual state.
        throw new AssertionError("state " + state + " not reached, is " + service.getState());
    }

    /* The "connected" toast comes after the link is up; waits for it so that it is not the latest toast later. */
    static void awaitConnectedToast() throws InterruptedException {
        // Same bound as awaitState, but it returns silently on timeout; String.valueOf turns a
        // missing toast into "null", so startsWith never sees null.
        for (int i = 0; i < 500 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Подключено"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startsOnConnectTabSwitchesTabsAndLoadsDefaultPresets() {
        // recreate destroys the activity and builds it again, as a rotation would; the preset
        // count shows the defaults are not loaded twice.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertTrue(currentFragment(activity) instanceof ConnectFragment);
        // Created twice (as on rotation): the presets are there once.
        assertEquals(3, ((App) activity.getApplication()).presetRepository.presets.size());

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_presets);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof PresetsFragment);
    }

    @Test
    public void connectsAndDisconnectsSwitchingTheTaggerOff() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BluetoothService service = activity.getConnectionManager();
        // 1 is the state before any connect, and the same value stop returns to below.
        assertEquals(1, service.getState());

        // holdConnect keeps the connect thread waiting, so the in-between state 2 can be seen
        // before releaseConnect.
        blaster.holdConnect = true;
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        assertEquals(2, service.getState());
        blaster.releaseConnect();
        awaitState(service, 3);
        // *B arrives from the connect thread, so it is polled for instead of asserted at once.
        waitForLine("*B");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.changeConnectionStatusBtn)).isEnabled());

        service.stop();
        assertEquals(1, service.getState());
        waitForLine("*X");
        // With the setting left unset, the blaster receives exactly *B on connect and *X on stop,
        // in that order.
        assertEquals(Arrays.asList("*B", "*X"), blaster.receivedLines());
    }

    @Test
    public void disconnectKeepsTaggerOnWhenTheSettingIsOff() throws Exception {
        // With the setting false, a stop must send nothing more after *B.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("disable_tagger_after_disconnect", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BluetoothService service = activity.getConnectionManager();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        awaitState(service, 3);
        waitForLine("*B");
        service.stop();
        // There is nothing to poll for, so a fixed 200 ms pause gives any late *X time to arrive
        // before the check.
        Thread.sleep(200);
        assertEquals(Arrays.asList("*B"), blaster.receivedLines());
    }

    @Test
    public void failedConnectReportsAndReturnsToIdle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BluetoothService service = activity.getConnectionManager();
        // This address was never added to the adapter, so the connect fails and the service
        // returns to state 1.
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:55:44:33:22:11"));
        awaitState(service, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Не удалось подключиться"));
    }

    @Test
    public void backAsksBeforeLeavingAndYesEndsTheLink() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BluetoothService service = controller.get().getConnectionManager();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        awaitState(service, 3);
        waitForLine("*B");
        // Back shows a confirm dialog instead of leaving; Yes, followed by the activity's
        // teardown, ends the link and sends *X.
        controller.get().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Выйти из приложения?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        assertEquals(1, service.getState());
        waitForLine("*X");
    }

    private void waitForLine(String line) throws InterruptedException {
        // Polls for up to about three seconds, then asserts, so a missing line fails with a
        // message naming it.
        for (int i = 0; i < 300 && !blaster.receivedLines().contains(line); i++) Thread.sleep(10);
        assertTrue("blaster got " + line, blaster.receivedLines().contains(line));
    }
}
