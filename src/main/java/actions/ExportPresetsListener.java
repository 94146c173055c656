package actions;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import java.io.InputStream;
import java.util.Scanner;

import ru.ralrarex.laserkids.R;

/**
 * Click on the export_presets preference: shares the stored presets as JSON text, that is the
 * string under list_of_app_presets in the default SharedPreferences, or the bundled defaults when
 * none is stored.
 */
public final class ExportPresetsListener implements Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = preference.getContext();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("list_of_app_presets", null);
        // Nothing is stored yet, so the bundled default list is shared instead and the export
        // always has text to send.
        if (json == null) {
            InputStream stream = context.getResources().openRawResource(R.raw.list_of_default_presets);
            // The \A delimiter makes the whole stream one token. A resource with no content yields
            // no token, so json falls back to empty text.
            Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            json = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, json);
        context.startActivity(Intent.createChooser(send, preference.getTitle()));
        // Returning true marks the click as handled.
        return true;
    }
}
