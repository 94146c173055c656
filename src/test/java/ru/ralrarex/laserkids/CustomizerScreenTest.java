/*
 * Drives the customizer tab of MainActivity under Robolectric against a StandInBlaster whose
 * BlasterMemory the tests seed beforehand and inspect afterwards. Setup grants the Bluetooth
 * permissions, registers one blaster, opens the customizer tab and keeps its CustomizerFragment.
 * Most tests then connect and press the read, write or reset buttons through click, which idles
 * the main looper so that posted work and toasts have happened before the asserts. Rows, sliders
 * and checkboxes are found by option key through SettingRangeConfig. Values are checked in
 * displayed units on the sliders and in device units in memory. The write type comes from the
 * preferred_writer_type preference, or from a dialog while that preference is unset.
 */
package ru.ralrarex.laserkids;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;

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
import org.robolectric.shadows.ShadowToast;

import app.presets.Preset;
import app.presets.PresetField;
import app.settings.SettingRangeConfig;
import bluetooth.BluetoothService;
import controller.ReadOrWrite;
import ru.ralrarex.laserkids.models.App;
import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;
import ru.ralrarex.laserkids.ui.view.SettingRangeView;
import stubs.BlasterMemory;
import stubs.StandInBlaster;
import stubs.StandInBluetoothAdapter;
import stubs.StandInBluetoothDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customizer screen: reading, writing, checkboxes, revert, presets, SettingRangeView. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInBluetoothAdapter.class, StandInBluetoothDevice.class})
public class CustomizerScreenTest {
    // Robolectric's application; setup grants permissions on it, and the write tests read its
    // default shared preferences.
    private final Application app = RuntimeEnvironment.getApplication();
    // Rebuilt in every setup, because StandInBluetoothAdapter.clear drops the device registered
    // for the previous test.
    private StandInBlaster blaster;
    // The same object as blaster.memory: cells set here before connect are what a read returns,
    // and writes land here.
    private BlasterMemory memory;
    private MainActivity activity;
    private CustomizerFragment fragment;

    @Before
    public void openCustomizerTab() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Clears before adding, so this test's blaster is the only device registered.
        StandInBluetoothAdapter.clear();
        blaster = StandInBluetoothAdapter.add("LK-1", "00:11:22:33:44:55");
        memory = blaster.memory;
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_customizer);
        // Lets the tab change run out on the main looper before the fragment is looked up; the
        // fragment is taken from the nav host's child manager.
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        fragment = (CustomizerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void tearDown() {
        // The adapter's registry is static, so it is emptied again after each test.
        StandInBluetoothAdapter.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() throws InterruptedException {
        BluetoothService service = activity.getConnectionManager();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blaster.address));
        // Waits out the connect toast, so that toast() in the test sees the toast of the button
        // press and not this one.
        MainActivityTest.awaitConnectedToast();
        idle();
        // 3 is the state the service reaches after a completed connect, so a link that never came
        // up fails here rather than in a later assert.
        assertEquals(3, service.getState());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private SettingRangeView row(String key) {
        // Linear search by option key; an unknown key throws AssertionError carrying that key,
        // which fails the test with the key as its message.
        for (app.settings.SettingRangeFullInfo info : SettingRangeConfig.settingInfos) {
            if (info.optionKey.equals(key)) return activity.findViewById(info.viewId);
        }
        throw new AssertionError(key);
    }

    private Slider slider(String key) {
        // bindSettingRange binds the row's view, so slider and box return that row's own widgets.
        return CustomizerFragment.bindSettingRange(row(key)).slider;
    }

    private CheckBox box(String key) {
        return CustomizerFragment.bindSettingRange(row(key)).checkBox;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void prefer(String writerType) {
        // commit is synchronous, so the next click already sees the chosen writer type.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preferred_writer_type", writerType).commit();
    }

    @Test
    public void readShowsTheBlastersValuesInDisplayedUnits() throws Exception {
        // Seeded in device units before connecting; the read then puts displayed values on the
        // sliders.
        memory.set("health", 150);
        memory.set("rateOfFire", 640);
        memory.set("incomingDamage", 6);
        memory.set("shockTime", 65);
        memory.set("invulnerabilityTime", 15);
        memory.set("autoResurrection", 597);
        connect();
        click(R.id.readOptionsBtn);
        assertEquals("Чтение данных успешно завершено", toast());
        // health and rateOfFire pass through unchanged, while device damage 6 shows as 15, shock
        // 65 as 6.5 and invulnerability 15 as 1.5.
        assertEquals(150f, slider("health").getValue(), 0f);
        assertEquals(640f, slider("rateOfFire").getValue(), 0f);
        assertEquals(15f, slider("incomingDamage").getValue(), 0f);
        assertEquals(6.5f, slider("shockTime").getValue(), 0f);
        assertEquals(1.5f, slider("invulnerabilityTime").getValue(), 0f);
        // 597 s is off the 5 s steps: the nearest step.
        assertEquals(595f, slider("autoResurrection").getValue(), 0f);
        // The row's value label shows the converted shock time with one decimal.
        assertEquals("6.5", ((TextView) row("shockTime").findViewById(R.id.settingRangeValue)).getText().toString());
    }

    @Test
    public void anEmptyAnswerIsReportedOnReadAndWrite() throws Exception {
        // With readFault set, the read is reported as an empty answer, and so are both write paths
        // below.
        memory.readFault = true;
        connect();
        String empty = "С устройства пришли пустые данные или мы их неправильно обработали";
        click(R.id.readOptionsBtn);
        assertEquals(empty, toast());
        ShadowToast.reset();
        click(R.id.writeOptionsBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(empty, toast());
        ShadowToast.reset();
        // With all_params preferred, no dialog is shown and the write goes straight to the same
        // refusal.
        prefer("all_params");
        click(R.id.writeOptionsBtn);
        assertEquals(empty, toast());
        // Nothing was written, and both buttons are enabled again after the failure.
        assertFalse(blaster.receivedLines().toString().contains("*W"));
        assertTrue(activity.findViewById(R.id.writeOptionsBtn).isEnabled());
        assertTrue(activity.findViewById(R.id.readOptionsBtn).isEnabled());
    }

    @Test
    public void notConnectedReadAndWriteAreRefused() {
        // No connect here: both buttons only toast, and not a single line reaches the blaster.
        click(R.id.readOptionsBtn);
        assertEquals("Нет соединения с устройством", toast());
        ShadowToast.reset();
        click(R.id.writeOptionsBtn);
        assertEquals("Нет соединения с устройством", toast());
        assertEquals(0, blaster.receivedLines().size());
    }

    @Test
    public void alwaysAskOffersTheWriteTypeAndRemembersAllParameters() throws Exception {
        connect();
        // Values are set in displayed units; the write converts them, for example damage 15 to 6
        // and shock 6.5 to 65.
        slider("health").setValue(42);
        slider("incomingDamage").setValue(15);
        slider("shockTime").setValue(6.5f);
        slider("rateOfFire").setValue(640);
        click(R.id.writeOptionsBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Тип записи", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((CheckBox) fragment.checkBoxView.findViewById(R.id.makeChoiceWritingPreferred_checkbox)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(42, memory.get("health"));
        assertEquals(6, memory.get("incomingDamage"));
        assertEquals(65, memory.get("shockTime"));
        assertEquals(640, memory.get("rateOfFire"));
        // Every other parameter holds its slider's value, in device units.
        assertEquals(10, memory.get("invulnerabilityTime"));
        assertEquals(1, memory.get("playerID"));
        assertEquals("all_params", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("preferred_writer_type", null));
    }

    @Test
    public void cancellingTheWriteTypeDialogWritesNothing() throws Exception {
        connect();
        click(R.id.writeOptionsBtn);
        // Cancelling the dialog, rather than pressing a button, still gives the cancelled toast
        // and writes nothing.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals("Запись параметров отменена", toast());
        assertFalse(blaster.receivedLines().toString().contains("*W"));
    }

    @Test
    public void onlyChangedWritesExactlyTheChangedParameter() throws Exception {
        prefer("only_changed");
        connect();
        // A snapshot of every cell; after the write, only the health cell may differ from it.
        int[] before = memory.cells().clone();
        slider("health").setValue(42);
        click(R.id.writeOptionsBtn);
        assertEquals(42, memory.get("health"));
        // offsetOf maps the key to its cell index, so the expected array differs from the snapshot
        // only there.
        before[memory.offsetOf("health")] = 42;
        assertArrayEquals(before, memory.cells());
    }

    @Test
    public void onlyChangedWithNothingChangedSaysSo() throws Exception {
        prefer("only_changed");
        connect();
        // The connect alone marks no parameter changed, so the write stops before sending
        // anything.
        click(R.id.writeOptionsBtn);
        assertEquals("Нет изменённых параметров для записи", toast());
        assertFalse(blaster.receivedLines().toString().contains("*W"));
    }

    @Test
    public void aWriteEqualToTheBlastersMemoryIsRefused() throws Exception {
        connect();
        // The read puts memory's values on the sliders; moving health away and back marks it
        // changed, but with the value that was read, so the write is refused and the button stays
        // usable.
        click(R.id.readOptionsBtn);
        slider("health").setValue(42);
        slider("health").setValue(5);
        click(R.id.writeOptionsBtn);
        assertEquals("Изменённые параметры совпадают с текущими", toast());
        assertFalse(blaster.receivedLines().toString().contains("*W"));
        assertTrue(activity.findViewById(R.id.writeOptionsBtn).isEnabled());
    }

    @Test
    public void aCheckboxGreysItsRowAndMarksItChanged() throws Exception {
        connect();
        click(R.id.readOptionsBtn);
        // A fresh read leaves no pending changes; the first click disables the row's slider and
        // marks a change, and the second click enables the slider again.
        assertFalse(fragment.getHasPendingChanges());
        box("health").performClick();
        assertFalse(slider("health").isEnabled());
        assertTrue(fragment.getHasPendingChanges());
        box("health").performClick();
        assertTrue(slider("health").isEnabled());
    }

    @Test
    public void allParametersSetsEveryRowAndSwitchesItsLabel() {
        // Works without a connection: each click sets every row's checkbox to the same state and
        // flips the label.
        CheckBox all = activity.findViewById(R.id.changeAllParamsCheckbox);
        all.performClick();
        assertTrue(box("health").isChecked() && box("shockTime").isChecked());
        assertEquals("Выключить все параметры", all.getText().toString());
        all.performClick();
        assertFalse(box("health").isChecked() || box("shockTime").isChecked());
        assertFalse(slider("shockTime").isEnabled());
        assertEquals("Включить все параметры", all.getText().toString());
    }

    @Test
    public void revertPutsBackWhatWasRead() throws Exception {
        // Revert restores both the read values and the row checkboxes: health goes back from 42 to
        // 150, and the clicked shockTime box is checked again.
        memory.set("health", 150);
        connect();
        click(R.id.readOptionsBtn);
        slider("health").setValue(42);
        box("shockTime").performClick();
        click(R.id.resetOptionsBtn);
        assertEquals(150f, slider("health").getValue(), 0f);
        assertTrue(box("shockTime").isChecked());
    }

    /** Taps the preset selector's slider at its left or right end. */
    private void pickPreset(boolean last) {
        RecyclerView selector = activity.findViewById(R.id.changePresetRecycle);
        Slider slider = selector.getChildAt(0).findViewById(R.id.optionSlider);
        // One pixel in from the chosen edge, so the touch lands at an end of the track.
        float x = last ? slider.getWidth() - 1 : 1;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        // A down and an up at the same point, 10 ms apart, make a tap; idle then lets the preset
        // change apply.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        idle();
    }

    private static float field(Preset preset, String key) {
        // Linear search; a preset without the key fails the test with AssertionError.
        for (PresetField field : preset.fields) if (field.optionKey.equals(key)) return field.value;
        throw new AssertionError(key);
    }

    @Test
    public void thePresetSelectorPutsAPresetsValuesOnTheSliders() {
        // The right end of the selector gives the repository's last preset, and the left end gives
        // SettingRangeConfig.defaultPreset.
        List<Preset> presets = ((App) activity.getApplication()).presetRepository.presets;
        Preset last = presets.get(presets.size() - 1);
        pickPreset(true);
        assertEquals(field(last, "health"), slider("health").getValue(), 0f);
        assertEquals(field(last, "rateOfFire"), slider("rateOfFire").getValue(), 0f);
        pickPreset(false);
        assertEquals(field(SettingRangeConfig.defaultPreset, "health"), slider("health").getValue(), 0f);
        assertEquals(field(SettingRangeConfig.defaultPreset, "shockTime"), slider("shockTime").getValue(), 0f);
    }

    /** The slider's bubble label (Material 1.2 keeps its formatter private). */
    private static String bubble(Slider slider, float value) throws Exception {
        // The field is declared on Slider's superclass, hence getSuperclass; if it is renamed,
        // getDeclaredField throws and the test fails.
        java.lang.reflect.Field formatter = Slider.class.getSuperclass().getDeclaredField("formatter");
        formatter.setAccessible(true);
        return ((com.google.android.material.slider.LabelFormatter) formatter.get(slider)).getFormattedValue(value);
    }

    @Test
    public void settingRangeViewTakesItsAttributes() throws Exception {
        // The shockTime slider runs from 1 to 65 in 0.5 steps, and its bubble adds a seconds unit
        // to the value.
        Slider shock = slider("shockTime");
        assertEquals(1f, shock.getValueFrom(), 0f);
        assertEquals(65f, shock.getValueTo(), 0f);
        assertEquals(0.5f, shock.getStepSize(), 0f);
        assertEquals("Время шока при ранении",
                ((TextView) row("shockTime").findViewById(R.id.titleRangeSetting)).getText().toString());
        assertEquals("2.5 сек", bubble(shock, 2.5f));
        // teamColor shows a colour name instead of a number, and the name follows the slider value
        // from 0 to 1.
        TextView team = row("teamColor").findViewById(R.id.settingRangeValue);
        assertEquals("Красный", team.getText().toString());
        slider("teamColor").setValue(1);
        assertEquals("Синий", team.getText().toString());
        // afterHowLongSleepMode has its own "off" label at 0 and a minutes unit above it.
        assertEquals("Выкл", bubble(slider("afterHowLongSleepMode"), 0));
        assertEquals("40 мин", bubble(slider("afterHowLongSleepMode"), 40));
    }

    @Test
    public void theValueLabelOpensAPickerOfTheSteps() {
        SettingRangeView shock = row("shockTime");
        shock.findViewById(R.id.settingRangeValue).performClick();
        assertTrue(shock.dialog.isShowing());
        NumberPicker picker = shock.dialog.findViewById(R.id.settingRangeDialogPicker);
        // The picker lists the slider's steps from valueFrom: index 0 is 1 and index 1 is 1.5.
        assertEquals("1.5", picker.getDisplayedValues()[1]);
        // Index 3 is 1 + 3 × 0.5 = 2.5; OK closes the dialog and sets both the slider and the
        // label to it.
        picker.setValue(3);
        shock.dialog.findViewById(R.id.settingRangeDialogOk).performClick();
        assertFalse(shock.dialog.isShowing());
        assertEquals(2.5f, slider("shockTime").getValue(), 0f);
        assertEquals("2.5", ((TextView) shock.findViewById(R.id.settingRangeValue)).getText().toString());
    }

    @Test
    public void convertsBetweenDeviceUnitsAndDisplayedValues() {
        ReadOrWrite readOrWrite = fragment.readOrWrite;
        // With true the call converts displayed to device units (damage 15 to 6); with false it
        // converts device to displayed units (device 15 to 100).
        assertEquals(6f, readOrWrite.convertValue(15f, "incomingDamage", true), 0f);
        assertEquals(100f, readOrWrite.convertValue(15f, "incomingDamage", false), 0f);
        // A displayed damage between two table entries takes the nearer one.
        assertEquals(13f, readOrWrite.convertValue(48f, "incomingDamage", true), 0f);
        // Shock time scales by ten both ways: 6.5 becomes 65 and device 15 becomes 1.5; rateOfFire
        // stays 640.
        assertEquals(65f, readOrWrite.convertValue(6.5f, "shockTime", true), 0f);
        assertEquals(1.5f, readOrWrite.convertValue(15f, "invulnerabilityTime", false), 0f);
        assertEquals(640f, readOrWrite.convertValue(640f, "rateOfFire", true), 0f);
        List<List<Float>> current = new ArrayList<>();
        // Every row starts as [1, 7]; computeValues at index 9 converts 48 to 13 for the first
        // element and keeps the 7.
        for (int i = 0; i < SettingRangeConfig.settingInfos.size(); i++) current.add(Arrays.asList(1f, 7f));
        assertEquals(Arrays.asList(13f, 7f), readOrWrite.computeValues(current, 48f, 9, SettingRangeConfig.settingInfos.get(9), true));
    }

    @Test
    public void dataThatDoesNotFitTheMemoryIsRefused() throws Exception {
        connect();
        ReadOrWrite readOrWrite = fragment.readOrWrite;
        // readValues returns one two-element row per setting, in the shape saveValues takes.
        List<List<Float>> values = readOrWrite.readValues();
        // A value of 300 in row 3 makes saveValues return null and show the collected-data toast.
        values.set(3, Arrays.asList(300f, 0f));
        assertNull(readOrWrite.saveValues(readOrWrite.readValues(), values));
        assertEquals("Что-то не так с собранными данными для записи на устройство!", toast());
        // A list cut to three rows is refused as well, returning null.
        assertNull(readOrWrite.saveValues(values.subList(0, 3), values.subList(0, 3)));
    }
}
