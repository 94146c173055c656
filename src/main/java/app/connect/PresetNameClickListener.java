/*
 * Validates the preset name typed into a dialog. When the name is accepted, it passes the
 * adapter's current options and that name to the save callback and closes the dialog. With
 * duplicate checking on, names under four characters and names equal to an existing preset title
 * are refused with a toast, and the dialog stays open. With it off, any text is saved, even an
 * empty one.
 */
package app.connect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import callbacks.PresetCallback;
import app.lists.OptionsAdapter;
import app.presets.Preset;
import app.presets.PresetAdapter;
import app.util.ToastUtils;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class PresetNameClickListener implements View.OnClickListener {


    public final EditText nameInput;
    public final boolean checkDuplicates;
    public final PresetsFragment presetsFragment;
    public final PresetCallback saveCallback;
    public final OptionsAdapter optionsAdapter;
    public final Dialog dialog;

    public PresetNameClickListener(EditText editText, boolean checkDuplicates, PresetsFragment presetsFragment, PresetCallback presetCallback, OptionsAdapter optionsAdapter, Dialog dialog) {

        nameInput = editText;
        this.checkDuplicates = checkDuplicates;
        this.presetsFragment = presetsFragment;
        saveCallback = presetCallback;
        this.optionsAdapter = optionsAdapter;
        this.dialog = dialog;


    }

    @Override
    public final void onClick(View view) {


        // name
        String str = nameInput.getText().toString();
        int toastCode;


        boolean tooShort;


        Context _context ;

        String toastMessage;

        // если проверка повторений
        if (checkDuplicates) {
            //на пустоту
            if (str.length() == 0) {
                tooShort = true;
            } else {
                // Example: "Abc" has 3 characters and is refused, while "Beam" has 4 and passes.
                // The empty case gives the same result through its own branch.
                tooShort = str.length() < 4;
            }
            if (tooShort) {

                _context = presetsFragment._context;
                if (_context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_context");
                    throw null;
                }

                toastMessage = "Нужно придумать название пресета";
                ToastUtils.showToast(_context, toastMessage);

                return;

            }

            PresetAdapter adapter = presetsFragment.adapter;

            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            // Titles are compared with exact, case-sensitive equality, so "Laser" blocks "Laser"
            // but not "laser" or "Laser ". toastCode ends as 1 on the first match and 0 when none
            // is found.
            Iterator<Preset> it = adapter.getPresets().iterator();
            while (true) {
                if (!it.hasNext()) {
                    toastCode = 0;
                    break;
                }

                //если такое имя существует
                if (Intrinsics.areEqual(it.next().title, str)) {
                    toastCode = 1;
                    break;
                }


            }
            if (toastCode == 0) {
                // The dialog is dismissed only after the callback returns, so a save that throws
                // leaves the dialog open.
                saveCallback.invoke(optionsAdapter.options, str);
                dialog.dismiss();
            } else {
                Context _context2 = presetsFragment._context;
                if (_context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_context");
                    throw null;
                }
                ToastUtils.showToast(_context2, "Пресет с таким именем уже существует");
            }
            return;
        }
        // This path has no length or duplicate check, so the raw text is saved with any whitespace
        // it contains.
        saveCallback.invoke(optionsAdapter.options, str);
        dialog.dismiss();
    }
}
