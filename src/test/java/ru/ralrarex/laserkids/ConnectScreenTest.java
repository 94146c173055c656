/*
 * Drives the app's connect screen end to end under Robolectric: MainActivity starts with devices
 * saved beforehand, and shadowed Bluetooth classes supply three nearby devices, the first being
 * the blaster the connection tests link to. Helpers press the scan button, lay out list rows to
 * click them, fill the name dialog and wait for the BluetoothService state. Tests cover discovery
 * and its prerequisites, saving, renaming and removing devices with the result persisted under
 * saved_devices, connecting from either list, disconnecting with the toggle, and toasts for
 * adapter and bond broadcasts. setUp grants every permission and turns on Bluetooth and GPS; tests
 * undo one of these where they need the missing case.
 */
package ru.ralrarex.laserkids;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.lists.DeviceListAdapter;
import app.presets.Device;
import app.presets.DeviceStore;
import bluetooth.BluetoothService;
import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;
import stubs.StandInBlaster;
import stubs.StandInBluetoothAdapter;
import stubs.StandInBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connect screen: scanning, saving, renaming, removing, connecting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInBluetoothAdapter.class, StandInBluetoothDevice.class})
public class ConnectScreenTest {
    // Every permission the scan and connect paths check; setUp grants all of them and one test
    // denies the scan permission to see it requested.
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    // The default adapter that tests enable, disable and query for discovery.
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // The LK-Alpha device; tests use its address and the lines it received.
    private StandInBlaster blaster;
    private MainActivity activity;
    private ConnectFragment fragment;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(true);
        // GPS is on by default, so only scanAsksForWhatIsMissingThenStarts sees it off.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Drops devices left from earlier tests before adding the three every test sees; tearDown
        // clears them again.
        StandInBluetoothAdapter.clear();
        // Phone is never listed as found; LK-Saved has the address several tests store as a saved
        // device, which keeps it out of the found list in those tests.
        blaster = StandInBluetoothAdapter.add("LK-Alpha", "00:11:22:33:44:55");
        StandInBluetoothAdapter.add("Phone", "00:11:22:33:44:66");
        StandInBluetoothAdapter.add("LK-Saved", "00:11:22:33:44:77");
    }

    @After
    public void tearDown() {
        StandInBluetoothAdapter.clear();
    }

    /** Stores the devices as a previous run of the app would have, then opens the app. */
    private void start(Device... saved) {
        // loadDevices binds the store to the default preferences that saveDevices then writes, so
        // the devices are stored before the activity reads them.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        DeviceStore store = new DeviceStore();
        store.loadDevices(preferences);
        store.devices.addAll(Arrays.asList(saved));
        store.saveDevices();
        // setup() takes the activity to resumed, after which the nav host's primary fragment is
        // the ConnectFragment the tests inspect.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        fragment = (ConnectFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as posted UI updates and
        // broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void scan() {
        // button1 is the scan button.
        view(R.id.button1).performClick();
        idle();
    }

    private static List<String> names(DeviceListAdapter list) {
        List<String> names = new ArrayList<>();
        for (Device device : list.items) names.add(device.name);
        return names;
    }

    /** The row of the list showing position. */
    private View row(int listId, int position) {
        // RecyclerView creates rows only after measure and layout; 720 px wide and up to 1200 px
        // high leaves room for the first rows.
        RecyclerView list = (RecyclerView) view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Only a laid-out position has a holder; a position past the rows that fit would give null
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Depth-first search for the first EditText, used to reach the input inside the dialog's view
    // tree.
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types name into the open name dialog and presses "Сохранить"; returns the dialog. */
    private static AlertDialog enterName(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A refused name leaves the dialog open, which tests check through the returned dialog.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private String stored() {
        // The raw stored text of the saved devices, so tests see what was persisted rather than
        // the adapters' contents.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("saved_devices", null);
    }

    private void awaitState(int state) throws InterruptedException {
        BluetoothService service = activity.getConnectionManager();
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, draining the main looper each
        // round; the sleeps let work off the main thread progress.
        for (int i = 0; i < 500 && service.getState() != state; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // If the limit passes first, this fails showing the last state.
        assertEquals(state, service.getState());
    }

    @Test
    public void scanListsEachLkDeviceOnceAndLocksTheButton() {
        // The saved device has LK-Saved's address, so only LK-Alpha should be found.
        start(new Device("Base", "00:11:22:33:44:77"));
        scan();
        assertTrue(adapter.isDiscovering());
        assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.floatingActionButton).getVisibility());
        assertFalse(view(R.id.button1).isEnabled());
        // Discovery announces the devices in range again: the list keeps one row each.
        adapter.startDiscovery();
        idle();
        // Though discovery announced the devices a second time, LK-Alpha appears once.
        assertEquals(Arrays.asList("LK-Alpha"), names(fragment.foundRecycleAdapter));
    }

    @Test
    public void cancelStopsDiscovery() {
        start();
        scan();
        view(R.id.floatingActionButton).performClick();
        idle();
        assertFalse(adapter.isDiscovering());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, view(R.id.floatingActionButton).getVisibility());
        assertTrue(view(R.id.button1).isEnabled());
    }

    @Test
    public void scanAsksForWhatIsMissingThenStarts() {
        // Each stage takes away one prerequisite and expects the matching request instead of a
        // scan: Bluetooth off, then the scan permission denied, then GPS off.
        shadowOf(adapter).setEnabled(false);
        start();
        scan();
        // With Bluetooth off, the scan asks the system to enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(adapter).setEnabled(true);
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        scan();
        // Only the missing permission is requested.
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        scan();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // With location off, the location settings open and no discovery starts.
        assertFalse(adapter.isDiscovering());

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        scan();
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void savingAFoundDeviceMovesItToTheStoredSavedList() {
        start();
        scan();
        // A long click on a found row opens the name dialog.
        row(R.id.foundListRecycle, 0).performLongClick();
        AlertDialog dialog = enterName("Alpha base");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Alpha base"), names(fragment.savedRecycleAdapter));
        assertEquals(View.VISIBLE, view(R.id.savedListRecycle).getVisibility());
        // LK-Alpha has left the found list; LK-Saved, not saved in this test, stays listed.
        assertEquals(Arrays.asList("LK-Saved"), names(fragment.foundRecycleAdapter));
        // A restart reads the same devices back.
        DeviceStore restarted = new DeviceStore();
        restarted.loadDevices(PreferenceManager.getDefaultSharedPreferences(app));
        // A fresh store reading the same preferences gets the renamed device with the blaster's
        // address.
        assertEquals(Arrays.asList(new Device("Alpha base", blaster.address)), restarted.devices);
    }

    @Test
    public void nameDialogRefusesShortAndTakenNames() {
        start(new Device("Base", "00:11:22:33:44:77"));
        scan();
        row(R.id.foundListRecycle, 0).performLongClick();
        // Three characters is too short: the dialog stays open and a toast explains.
        assertTrue(enterName("abc").isShowing());
        assertEquals("Длина имени должна быть больше 3 символов", ShadowToast.getTextOfLatestToast());
        // Base is already a saved name, so it is refused as well.
        assertTrue(enterName("Base").isShowing());
        assertEquals("Устройство с таким именем уж существует", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Base"), names(fragment.savedRecycleAdapter));
        // Neither refused name saved anything: LK-Alpha is still in the found list.
        assertEquals(1, fragment.foundRecycleAdapter.getItemCount());
    }

    @Test
    public void savedDevicesComeBackAndAreRenamedFromTheRowMenu() {
        start(new Device("Base", blaster.address));
        assertEquals(View.VISIBLE, view(R.id.savedListRecycle).getVisibility());
        // deviceMenu is the row's menu button; item 0 is the rename entry, enabled for saved
        // devices.
        row(R.id.savedListRecycle, 0).findViewById(R.id.deviceMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().getItem(0).isEnabled());
        // The item is clicked by calling the popup's listener through its shadow.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        enterName("Home base");
        assertEquals(Arrays.asList("Home base"), names(fragment.savedRecycleAdapter));
        assertTrue(stored().contains("Home base"));
        // The quoted form checks that the old name is gone as a whole value, since "Home base"
        // still holds Base as a substring.
        assertFalse(stored().contains("\"Base\""));
    }

    @Test
    public void foundDevicesCannotBeRenamed() {
        start();
        scan();
        row(R.id.foundListRecycle, 0).findViewById(R.id.deviceMenu).performClick();
        // On a found row the rename entry is disabled.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).isEnabled());
    }

    @Test
    public void removingAsksFirstAndHidesTheEmptySection() {
        start(new Device("Base", blaster.address));
        row(R.id.savedListRecycle, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button cancels, so the device stays.
        assertEquals(1, fragment.savedRecycleAdapter.getItemCount());

        row(R.id.savedListRecycle, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button confirms the removal.
        assertEquals(0, fragment.savedRecycleAdapter.getItemCount());
        assertEquals(View.GONE, view(R.id.savedListRecycle).getVisibility());
        // With the saved list empty, both the list and its heading are hidden.
        assertEquals(View.GONE, view(R.id.savedText).getVisibility());
        // The removal is persisted: the blaster's address no longer appears in the stored text.
        assertFalse(stored().contains(blaster.address));
    }

    @Test
    public void connectsFromTheSavedListRefusesASecondAndDisconnectsWithTheToggle() throws Exception {
        // Other has LK-Saved's address and serves as the second device to try while connected.
        start(new Device("Base", blaster.address), new Device("Other", "00:11:22:33:44:77"));
        row(R.id.savedListRecycle, 0).performClick();
        // State 3 is connected.
        awaitState(3);
        ToggleButton toggle = (ToggleButton) view(R.id.changeConnectionStatusBtn);
        assertTrue(toggle.isChecked());
        // Consumes the connected toast first, so the latest toast checked below is the refusal.
        MainActivityTest.awaitConnectedToast();

        row(R.id.savedListRecycle, 1).performClick();
        idle();
        // A second connect while connected is refused with a toast, and the state stays 3.
        assertEquals("Невозможно подключиться к устройству так как уже есть соединение", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.getConnectionManager().getState());

        toggle.performClick();
        // The toggle disconnects; state 1 is idle.
        awaitState(1);
    }

    // Leaves the Connect tab and returns, so the Connect screen is shown anew.
    private void tabRoundTrip() {
        BottomNavigationView nav = (BottomNavigationView) view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_presets);
        idle();
        nav.setSelectedItemId(R.id.navigation_connect);
        idle();
    }

    /** The Connect screen shown again after another tab follows the link. */
    @Test
    public void afterATabRoundTripTheToggleShowsTheLinkAndDisconnects() throws Exception {
        start(new Device("Base", blaster.address));
        // One round trip before connecting and another while connected: the re-shown screen must
        // reflect the existing link.
        tabRoundTrip();
        row(R.id.savedListRecycle, 0).performClick();
        awaitState(3);
        tabRoundTrip();
        ToggleButton toggle = (ToggleButton) view(R.id.changeConnectionStatusBtn);
        assertTrue(toggle.isChecked());
        assertTrue(toggle.isEnabled());
        toggle.performClick();
        awaitState(1);
        // The blaster must have received the *X line by the time the state is idle.
        assertTrue(blaster.receivedLines().contains("*X"));
        assertFalse(toggle.isChecked());
    }

    @Test
    public void connectsFromTheFoundList() throws Exception {
        start();
        scan();
        row(R.id.foundListRecycle, 0).performClick();
        awaitState(3);
        // Connecting stops the running discovery.
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void connectingWithBluetoothOffAsksToTurnItOn() {
        start(new Device("Base", blaster.address));
        // Bluetooth goes off after the app started, so the connect path, not the scan path, must
        // ask to enable it.
        shadowOf(adapter).setEnabled(false);
        row(R.id.savedListRecycle, 0).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // No connection attempt starts: the state is not 2, connecting.
        assertNotEquals(2, activity.getConnectionManager().getState());
    }

    @Test
    public void adapterAndBondBroadcastsShowTheirToasts() {
        start();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertEquals("Устройство bluetooth выключено", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals("Устройство bluetooth включено", ShadowToast.getTextOfLatestToast());

        BluetoothDevice device = adapter.getRemoteDevice(blaster.address);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Without a connection manager, the bond broadcast for a bonded device ends in the
        // connect-failure toast.
        activity.setConnectionManager(null);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        assertEquals("Не удалось создать подключение", ShadowToast.getTextOfLatestToast());
    }
}
