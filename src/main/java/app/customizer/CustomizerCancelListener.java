package app.customizer;

import android.content.Context;
import android.content.DialogInterface;

import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;

/**
 * Runs when the dialog is dismissed without a choice and only informs the user; no settings are
 * changed.
 */
public final class CustomizerCancelListener implements DialogInterface.OnCancelListener {

    public final ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment fragment;

    public CustomizerCancelListener(CustomizerFragment customizerFragment) {
        this.fragment = customizerFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        CustomizerFragment customizerFragment = this.fragment;
        int mode = CustomizerFragment.DEFAULT_MODE;
        r2.a_2.w(customizerFragment, "this$0");
        // The context must be set before the dialog can be cancelled, or the branch below throws.
        Context context = customizerFragment.context;
        if (context != null) {
            r2.a_2.G1(context, "Запись параметров отменена");
        } else {
            r2.a_2.M1("_context");
            throw null;
        }
    }
}
