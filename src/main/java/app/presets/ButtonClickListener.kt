package app.presets

import android.app.Dialog
import android.view.View
import app.customizer.CustomizerLambda
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment

/**
 * The presets screen's buttons: kind 3 (target the PresetsFragment) opens the new-preset dialog,
 * whose OK adds the preset; kind 4 (target the dialog) closes the dialog.
 */
class ButtonClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 3 casts target to PresetsFragment and any other kind casts it to Dialog, so a kind
        // paired with the wrong target throws ClassCastException.
        when (kind) {
            3 -> {
                val fragment = target as PresetsFragment
                fragment.showPresetDialog(true, null, CustomizerLambda(2, fragment))
            }
            else -> (target as Dialog).dismiss()
        }
    }
}
