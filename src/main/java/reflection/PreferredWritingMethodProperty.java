/*
 * Property reference to MainActivity's preferredWritingMethod that can never produce a value here.
 * Both get and getPreferredWritingMethod end by throwing. computeReflected hands back the
 * reference itself, which getPreferredWritingMethod treats as having no Kotlin reflection.
 */
package reflection;

import kotlin.jvm.KotlinReflectionNotSupportedError;

import reflect.Getter;
import reflect.Reflected;

import ru.ralrarex.laserkids.ui.activity.MainActivity;

public abstract class PreferredWritingMethodProperty extends PropertyReference implements Getter {
    public PreferredWritingMethodProperty() {
        // Flags 0 leaves topLevel and noReflection both false, so getReflected goes through
        // computeReflected. NoReceiver.INSTANCE marks the reference as unbound.
        super(NoReceiver.INSTANCE, MainActivity.class, "preferredWritingMethod", "getPreferredWritingMethod()Z", 0);
    }

    @Override
    public final Object get(Object obj) {
        // This call throws, so the throw null after it is never reached and get never returns
        // normally.
        getPreferredWritingMethod();
        throw null;
    }

    @Override
    public final Reflected computeReflected() {
        return this;
    }

    /**
     * With flags 0 noReflection is false and computeReflected returns this, so getReflected yields
     * this and the call always ends in KotlinReflectionNotSupportedError.
     */
    public final void getPreferredWritingMethod() {
        if (noReflection)
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        Reflected result = this.getReflected();
        if (result == this)
            throw new KotlinReflectionNotSupportedError();
        else
            ((PreferredWritingMethodProperty) result).getPreferredWritingMethod();
    }
}
