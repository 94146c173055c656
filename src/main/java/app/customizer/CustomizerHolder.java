/*
 * Holds one customizer fragment reference, set at construction, and has no behaviour of its own.
 */
package app.customizer;

import ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment;

public final class CustomizerHolder {

    public final ru.ralrarex.laserkids.ui.fragments.customizer.CustomizerFragment fragment;

    public CustomizerHolder(CustomizerFragment customizerFragment) {
        this.fragment = customizerFragment;
    }
}
