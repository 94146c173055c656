/*
 * Robolectric tests for the settings tab. Setup starts MainActivity, selects the settings item,
 * drains the looper and keeps the SettingsFragment's list view. row() lays the list out and finds
 * a preference row by its title text. The tests click rows, then check the values in default
 * SharedPreferences, the dialogs shown and the intents the activity starts: a mail view for
 * feedback and a chooser wrapping a SEND for export.
 */
package ru.ralrarex.laserkids;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void openSettingsTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        SettingsFragment fragment = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        list = fragment.getListView();
    }

    /** The row whose title is this text, after the list is laid out. */
    private View row(String title) {
        // The list only has child rows after layout, so it is measured and laid out at 720 by 2000
        // on every lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows without a title view are skipped by the null check. contentEquals compares the
            // CharSequence without converting it to a String.
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private Intent sharedIntent() {
        // Export starts a chooser. The SEND intent it wraps is read from EXTRA_INTENT, and both
        // actions are asserted before the SEND is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void showsTheEntriesAndTheVersion() {
        List<String> titles = new ArrayList<>();
        // Called only for its layout side effect, so the loop below finds the rows.
        row("О приложении");
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), android.R.id.title));
        assertEquals(Arrays.asList("Выключать тагер после отключения", "Тип записи параметров", "Экспорт пресетов",
                "Обратная связь", "О приложении"), titles);
        // The summaries show the version text and the writer type's default choice.
        assertEquals("Версия 0.3.3_alpha", text(row("О приложении"), android.R.id.summary));
        assertEquals("Всегда спрашивать", text(row("Тип записи параметров"), android.R.id.summary));
    }

    @Test
    public void switchAndWriterTypeChangesAreStored() {
        // getBoolean falls back to true here, so the assert passes only if the click actually
        // wrote false.
        row("Выключать тагер после отключения").performClick();
        assertFalse(prefs().getBoolean("disable_tagger_after_disconnect", true));

        row("Тип записи параметров").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at position 2 in the choice list stores "all_params", and the row's summary
        // follows the new value.
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("all_params", prefs().getString("preferred_writer_type", null));
        assertEquals("Все параметры", text(row("Тип записи параметров"), android.R.id.summary));
    }

    @Test
    public void feedbackReportStartsTheMailIntent() {
        row("Обратная связь").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts an ACTION_VIEW intent whose data is a mailto URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }

    @Test
    public void feedbackBackClosesTheDialog() {
        row("Обратная связь").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, and no activity is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exportSharesTheStoredPresets() {
        // commit() writes synchronously, so export sees the value. The stored string is shared
        // verbatim even though it does not have the shape of a preset.
        prefs().edit().putString("list_of_app_presets", "[{\"name\":\"mine\"}]").commit();
        row("Экспорт пресетов").performClick();
        assertEquals("[{\"name\":\"mine\"}]", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exportWithoutStoredPresetsSharesTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // The "\\A" delimiter makes the whole raw resource a single token. With nothing stored,
        // export shares exactly this default JSON.
        String defaults = new Scanner(context.getResources().openRawResource(R.raw.list_of_default_presets), "UTF-8")
                .useDelimiter("\\A").next();
        row("Экспорт пресетов").performClick();
        assertEquals(defaults, sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }
}
