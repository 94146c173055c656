/*
 * Click handler for a customizer dialog whose action depends on a selector fixed at construction.
 * Selector 0 switches the fragment straight to write type 2. Any other selector switches to write
 * type 1 only when the view model's third option list is not empty; otherwise it shows the fourth
 * message from the fragment's toast list.
 */
package app.customizer;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtils;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;

public final class CustomizerDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 picks the first branch of onClick; every other value, negatives included, takes the
     * default branch.
     */
    public final int selector;

    public final ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment fragment;

    public CustomizerDialogClickListener(CustomizerFragment customizerFragment, int selector) {
        this.selector = selector;
        this.fragment = customizerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0:
                CustomizerFragment customizerFragment = this.fragment;
                int mode = CustomizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(customizerFragment, "this$0");
                customizerFragment.onWriteTypeChanged(2);
                return;
            default:
                CustomizerFragment customizerFragment2 = this.fragment;
                int currentMode = CustomizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(customizerFragment2, "this$0");
                // getOptions(3) reads tertiaryOptions, since the view model subtracts one from the
                // selector.
                if (customizerFragment2.getViewModel().getOptions(3).isEmpty()) {
                    Context context = customizerFragment2._context;
                    if (context != null) {
                        List list = customizerFragment2.listOfToastMessages;
                        if (list != null) {
                            // list.get(3) needs at least four messages, or it throws
                            // IndexOutOfBoundsException.
                            ToastUtils.showToast(context, (CharSequence) list.get(3));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listOfToastMessages");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_context");
                        throw null;
                    }
                } else {
                    customizerFragment2.onWriteTypeChanged(1);
                    return;
                }
        }
    }
}
