/*
 * Robolectric tests that drive the presets tab of MainActivity. Setup grants the Bluetooth
 * permissions, enables the adapter, registers one blaster on StandInBluetoothAdapter, starts the
 * activity, switches the bottom navigation to presets and keeps the fragment's RecyclerView. The
 * helpers lay lists out at a fixed size so rows exist, read titles, open a row's popup menu and
 * find dialog option rows by their titles. Most tests check the screen, the in-memory repository
 * and the JSON under list_of_app_presets in default shared preferences together, so all three must
 * stay in step. The write tests connect through the activity's BluetoothService and wait for it
 * before using the row menu.
 */
package ru.ralrarex.laserkids;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.presets.Preset;
import app.presets.PresetField;
import bluetooth.BluetoothService;
import ru.ralrarex.laserkids.models.App;
import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;
import stubs.StandInBlaster;
import stubs.StandInBluetoothAdapter;
import stubs.StandInBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two shadows replace the platform Bluetooth adapter and device, so the connect in the write
 * tests reaches the blaster registered in setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInBluetoothAdapter.class, StandInBluetoothDevice.class})
public class PresetsScreenTest {
    private MainActivity activity;
    private RecyclerView list;
    // Registered in setup. Tests set its memory before connecting and then read its memory and
    // received lines.
    private StandInBlaster blaster;

    @Before
    public void openPresetsTab() {
        // The permissions are granted before the activity is built, so they are already in place
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // clear() is a static call, so its state can outlive a single test. Clearing before add
        // keeps earlier registrations out of this test.
        StandInBluetoothAdapter.clear();
        blaster = StandInBluetoothAdapter.add("LK-1", "00:11:22:33:44:55");
        // setup() runs the create, start and resume steps, and visible() attaches the window so
        // that views can be clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_presets);
        // The tab switch goes through the navigation component, so the looper is drained before
        // the presets fragment is looked up.
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The current destination of the nav host is its primary navigation fragment.
        PresetsFragment fragment = (PresetsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        list = fragment.requireView().findViewById(R.id.recycleView);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including posted dialog shows and list
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A RecyclerView creates its child rows only during layout, so without this getChildCount
    // stays 0 in a test. The width is fixed at 720 and the height is exact.
    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
    }

    private List<Preset> repository() {
        return ((App) activity.getApplication()).presetRepository.presets;
    }

    /** The titles the screen shows, top to bottom. */
    private List<String> shownTitles() {
        // A height of 2000 lets every preset row be laid out. Rows past the height would not be
        // created, and the title list would come back short.
        layOut(list, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.presetTitle)).getText().toString());
        }
        return titles;
    }

    private View row(int position) {
        layOut(list, 2000);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // asking for an off-screen row fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JSONArray stored() throws Exception {
        // Reads the list as the app saved it. Each element has a title, an id and a fields array
        // of optionKey/value objects.
        return new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("list_of_app_presets", null));
    }

    private static List<String> storedTitles() throws Exception {
        JSONArray array = stored();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) titles.add(array.getJSONObject(i).getString("title"));
        return titles;
    }

    private static float storedValue(JSONObject preset, String key) throws Exception {
        JSONArray fields = preset.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            // Returns the first field whose optionKey matches. getDouble is narrowed to float so
            // it compares directly with the Preset field values.
            if (fields.getJSONObject(i).getString("optionKey").equals(key)) return (float) fields.getJSONObject(i).getDouble("value");
        }
        throw new AssertionError("no field " + key);
    }

    private static float value(Preset preset, String key) {
        // The in-memory counterpart of storedValue, used to check that the repository and the
        // stored JSON agree.
        for (PresetField field : preset.fields) if (field.optionKey.equals(key)) return field.value;
        throw new AssertionError("no field " + key);
    }

    private PopupMenu menu(int position) {
        // The row's more button opens a popup, and ShadowPopupMenu keeps the most recently shown
        // one.
        row(position).findViewById(R.id.moreImageViewButton).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static MenuItem item(PopupMenu popup, String title) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            // Items are matched by their visible title, so a change to a menu string breaks the
            // lookup.
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) return popup.getMenu().getItem(i);
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void choose(PopupMenu popup, String title) {
        // Calls the popup's listener directly instead of clicking through it, then idles so that
        // any dialog or list change it posts has happened.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item(popup, title));
        idle();
    }

    /** The option row of the preset dialog with this title. */
    private static View option(Dialog dialog, String title) {
        // The dialog's options list uses the same id as the screen's list, but the search here is
        // scoped to the dialog.
        RecyclerView options = dialog.findViewById(R.id.recycleView);
        // 8000 is tall enough for all 18 option rows to be laid out, so any of them can be found
        // by title.
        layOut(options, 8000);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (((TextView) row.findViewById(R.id.optionTitle)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no option " + title);
    }

    private static String shown(Dialog dialog, String title) {
        return ((TextView) option(dialog, title).findViewById(R.id.optionValue)).getText().toString();
    }

    private static void slide(Dialog dialog, String title, float value) {
        ((Slider) option(dialog, title).findViewById(R.id.optionSlider)).setValue(value);
    }

    // A depth-first search for the first EditText. The rename dialog's input is reached this way
    // because the test uses no id for it.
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

    private Dialog openNewPresetDialog() {
        // Idling lets the click's dialog be shown before the latest dialog is taken.
        activity.findViewById(R.id.addPresetBtn).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheDefaultPresets() {
        // The three default presets, in order, on a fresh start.
        assertEquals(Arrays.asList("Стандарт", "Снайпер", "Автомат"), shownTitles());
    }

    @Test
    public void addsAPresetFromTheDialog() throws Exception {
        Dialog dialog = openNewPresetDialog();
        EditText name = dialog.findViewById(R.id.optionName);
        // With three presets present, the suggested name ends in 4.
        assertEquals("По умолчанию 4", name.getText().toString());
        RecyclerView options = dialog.findViewById(R.id.recycleView);
        // The dialog has 18 options, the same count the saved preset's fields are checked against
        // below.
        assertEquals(18, options.getAdapter().getItemCount());
        assertEquals("1 ед", shown(dialog, "Здоровье"));
        assertEquals("1.0 сек", shown(dialog, "Время шока при ранении"));
        assertEquals("Одиночный выстрел", shown(dialog, "Режим стрельбы"));
        assertEquals("Выкл", shown(dialog, "Спящий режим"));
        // Each slider position is turned into display text: mode 3 shows the automatic-fire label,
        // sleep 30 shows minutes and health 150 shows units.
        slide(dialog, "Режим стрельбы", 3);
        slide(dialog, "Спящий режим", 30);
        slide(dialog, "Здоровье", 150);
        assertEquals("Автоматический огонь", shown(dialog, "Режим стрельбы"));
        assertEquals("30 мин", shown(dialog, "Спящий режим"));
        assertEquals("150 ед", shown(dialog, "Здоровье"));

        // button2 saves the preset. The dialog closes and the new preset is appended at index 3.
        dialog.findViewById(R.id.button2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Стандарт", "Снайпер", "Автомат", "По умолчанию 4"), shownTitles());
        Preset added = repository().get(3);
        assertEquals(18, added.fields.size());
        assertEquals(150f, value(added, "health"), 0f);
        assertEquals(3f, value(added, "shootingMode"), 0f);
        // The stored JSON at the same index carries the same health value and id as the repository
        // entry.
        assertEquals(150f, storedValue(stored().getJSONObject(3), "health"), 0f);
        assertEquals(added.id, stored().getJSONObject(3).getString("id"));
    }

    @Test
    public void refusesAShortOrUsedName() {
        Dialog dialog = openNewPresetDialog();
        EditText name = dialog.findViewById(R.id.optionName);
        // The 3-character name gets the "need a name" toast and an existing title gets the
        // duplicate toast. Neither closes the dialog or adds a preset.
        name.setText("abc");
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("Нужно придумать название пресета", ShadowToast.getTextOfLatestToast());
        name.setText("Снайпер");
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("Пресет с таким именем уже существует", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(3, repository().size());

        // button1 closes the dialog without adding anything.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, repository().size());
    }

    @Test
    public void editsAPresetsValues() throws Exception {
        // Tapping a row opens the same dialog for editing. The name field is hidden and the values
        // are loaded from preset 1.
        row(1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.optionName).getVisibility());
        assertEquals("100 ед", shown(dialog, "Здоровье"));
        assertEquals("50 ед", shown(dialog, "Наносимый урон"));
        slide(dialog, "Здоровье", 120);
        dialog.findViewById(R.id.button2).performClick();
        idle();

        // The title and the untouched damage field are kept, and only health changes, both in
        // memory and in storage.
        Preset edited = repository().get(1);
        assertEquals("Снайпер", edited.title);
        assertEquals(120f, value(edited, "health"), 0f);
        assertEquals(50f, value(edited, "incomingDamage"), 0f);
        assertEquals(120f, storedValue(stored().getJSONObject(1), "health"), 0f);
    }

    @Test
    public void renamesAPresetRefusingAShortName() throws Exception {
        // Rename opens an AlertDialog whose input is prefilled with the current title.
        choose(menu(0), "Переименовать");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = editText(dialog.getWindow().getDecorView());
        assertEquals("Стандарт", name.getText().toString());
        // A 3-character name is refused with a toast and the dialog stays open. The 5-letter name
        // is accepted.
        name.setText("abc");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Длина названия должна быть больше 3 символов", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("Штурм");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Штурм", "Снайпер", "Автомат"), shownTitles());
        assertEquals(Arrays.asList("Штурм", "Снайпер", "Автомат"), storedTitles());
    }

    @Test
    public void deletesAPresetAfterYes() throws Exception {
        // Delete first asks for confirmation. The positive button removes the third preset from
        // the screen and from storage.
        choose(menu(2), "Удалить");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Вы действительно хотите удалить этот пресет?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Стандарт", "Снайпер"), shownTitles());
        assertEquals(Arrays.asList("Стандарт", "Снайпер"), storedTitles());
    }

    @Test
    public void movesAPresetInMoveMode() throws Exception {
        // A long click turns on move mode, shows a toast and makes the edit icon visible. On the
        // top row Up is disabled and Down is enabled.
        row(0).performLongClick();
        assertEquals("Режим перемещения включен", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.editImageViewButton).getVisibility());
        PopupMenu popup = menu(0);
        assertFalse(item(popup, "Вверх").isEnabled());
        assertTrue(item(popup, "Вниз").isEnabled());
        // Down swaps rows 0 and 1, and the new order is stored at once.
        choose(popup, "Вниз");
        assertEquals(Arrays.asList("Снайпер", "Стандарт", "Автомат"), shownTitles());
        assertEquals(Arrays.asList("Снайпер", "Стандарт", "Автомат"), storedTitles());

        // A second Down moves the same preset to the last row, where Down is disabled. Exit turns
        // move mode off and hides the icon, and the last order stays stored.
        choose(menu(1), "Вниз");
        PopupMenu last = menu(2);
        assertFalse(item(last, "Вниз").isEnabled());
        choose(last, "Выйти");
        assertEquals("Режим перемещения выключен", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(2).findViewById(R.id.editImageViewButton).getVisibility());
        assertEquals(Arrays.asList("Снайпер", "Автомат", "Стандарт"), storedTitles());
    }

    @Test
    public void writesAPresetToTheConnectedBlaster() throws Exception {
        // playerID is set before connecting and is still 7 after the write, so writing a preset
        // leaves it unchanged.
        blaster.memory.set("playerID", 7);
        BluetoothService service = activity.getConnectionManager();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        // Waits until the service reports state 3 before the blaster is polled.
        MainActivityTest.awaitState(service, 3);
        // Polls up to 300 times at 10 ms, about 3 s, until the blaster has received a "*B" line,
        // so the write starts only after that exchange.
        for (int i = 0; i < 300 && !blaster.receivedLines().contains("*B"); i++) Thread.sleep(10);

        choose(menu(1), "Записать");
        // These are the values the write puts into blaster memory for preset 1. Health 100 matches
        // the 100 units shown for that preset in the edit test.
        assertEquals(100, blaster.memory.get("health"));
        assertEquals(5, blaster.memory.get("qtyBullets"));
        assertEquals(60, blaster.memory.get("rateOfFire"));
        assertEquals(13, blaster.memory.get("incomingDamage"));
        assertEquals(10, blaster.memory.get("shockTime"));
        assertEquals(30, blaster.memory.get("invulnerabilityTime"));
        assertEquals(30, blaster.memory.get("afterHowLongSleepMode"));
        assertEquals(7, blaster.memory.get("playerID"));
        assertEquals(33, blaster.memory.get("batteryDischargeThreshold"));
    }

    @Test
    public void anEmptyAnswerIsReportedAndNothingWritten() throws Exception {
        // With readFault set, the blaster answers reads with empty data. The write is then refused
        // with the toast and no line containing "*W" is sent.
        blaster.memory.readFault = true;
        BluetoothService service = activity.getConnectionManager();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        MainActivityTest.awaitConnectedToast();
        choose(menu(1), "Записать");
        assertEquals("С устройства пришли пустые данные или мы их неправильно обработали", ShadowToast.getTextOfLatestToast());
        assertFalse(blaster.receivedLines().toString().contains("*W"));
    }

    @Test
    public void writeIsRefusedWithoutConnectionOrBluetooth() {
        // With no connection, a toast is shown. With Bluetooth off, an ACTION_REQUEST_ENABLE
        // activity is started instead. The blaster receives nothing in either case.
        choose(menu(0), "Записать");
        assertEquals("Нет соединения с устройством", ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        choose(menu(0), "Записать");
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(blaster.receivedLines().isEmpty());
    }

    @Test
    public void theStoredListIsWhatTheNextStartReads() {
        Dialog dialog = openNewPresetDialog();
        // 2.5 is a fractional slider value, so the reload below also checks that fractions survive
        // storage.
        slide(dialog, "Время шока при ранении", 2.5f);
        dialog.findViewById(R.id.button2).performClick();
        choose(menu(0), "Удалить");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A copy is taken because repository() returns the live list, which is cleared next.
        List<Preset> before = new ArrayList<>(repository());

        repository().clear();
        // Setting up a new activity refills the repository from what was stored. Equality with the
        // copy shows that the add, the delete and the new value all reached storage.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(before, repository());
    }
}
