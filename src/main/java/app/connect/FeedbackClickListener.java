/*
 * Dialog click handler that ignores which button was pressed and, through the settings fragment,
 * asks the system to open a mail app addressed to the fixed feedback address.
 */
package app.connect;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.ralrarex.laserkids.ui.fragments.SettingsFragment;

public final class FeedbackClickListener implements DialogInterface.OnClickListener {

    public final ru.ralrarex.laserkids.ui.fragments.SettingsFragment fragment;

    public FeedbackClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment settingsFragment = this.fragment;
        int selection = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        // ACTION_VIEW with a mailto URI lets any installed mail app take the intent; only the
        // recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:".concat("feedback@mail.example")));
        settingsFragment.startActivity(intent);
    }
}
