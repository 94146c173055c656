/*
 * Cancel handler for a customizer dialog. When the dialog is cancelled, it shows a fixed Russian
 * toast, through the fragment's context, saying that writing the parameters was cancelled.
 */
package app.customizer;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtils;
import android.content.Context;
import android.content.DialogInterface;

import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;

public final class CustomizerCancelListener implements DialogInterface.OnCancelListener {

    public final ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment fragment;

    public CustomizerCancelListener(CustomizerFragment customizerFragment) {
        this.fragment = customizerFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        CustomizerFragment customizerFragment = this.fragment;
        int mode = CustomizerFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(customizerFragment, "this$0");
        // _context is read directly; if it was never assigned, the call throws
        // UninitializedPropertyAccessException instead of showing the toast.
        Context context = customizerFragment._context;
        if (context != null) {
            ToastUtils.showToast(context, "Запись параметров отменена");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("_context");
            throw null;
        }
    }
}
