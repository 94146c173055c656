/*
 * Base for property references. It records receiver, owner class, name and signature, and decodes
 * two flag bits. It resolves its Reflected form lazily through the subclass's computeReflected and
 * caches it. Equality, hashing and printing are built from those fields and that resolved form.
 */
package reflection;

import java.io.Serializable;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;

import reflect.Property;
import reflect.Reflected;

public abstract class PropertyReference implements Property, Reflected, Serializable {
    /**
     * transient, so it is not serialized and is null again after deserialization; getReflected
     * then recomputes it.
     */
    public transient Reflected reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean topLevel;
    public final boolean noReflection;

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 1 sets topLevel and bit 2 sets noReflection, so flags 3 sets both and flags 0
        // neither.
        this.topLevel = (flags & 1) == 1;
        this.noReflection = (flags & 2) == 2;
    }

    /**
     * With noReflection the reference stands for itself. Otherwise computeReflected runs on the
     * first call only, and later calls reuse the cached result.
     */
    public final Reflected getReflected() {
        Reflected result;
        if (this.noReflection) {
            result = this;
        } else {
            if (this.reflected == null) {
                Reflected reflected = computeReflected();
                this.reflected = reflected;
                result = reflected;
            } else {
                result = this.reflected;
            }
        }
        return result;
    }

    public abstract Reflected computeReflected();

    /**
     * Top-level references wrap the owner in TopLevelClass, others in ClassReference, so the two
     * kinds compare unequal even for the same class.
     */
    public final ClassBasedDeclarationContainer getOwner() {
        if (this.owner != null) {
            if (this.topLevel) {
                return new TopLevelClass(this.owner);
            }
            return new ClassReference(this.owner);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two PropertyReference objects match on owner container, name, signature and receiver;
        // the receiver check uses Utils.areEqual.
        if (obj instanceof PropertyReference) {
            PropertyReference that = (PropertyReference) obj;
            return this.getOwner().equals(that.getOwner()) && this.name.equals(that.name) &&
                    this.signature.equals(that.signature) &&
                    Utils.areEqual(this.receiver, that.receiver);
        }
        // Any other Property is compared against this reference's resolved form, and the
        // argument's own equals decides.
        if (obj instanceof Property) {
            return obj.equals(this.getReflected());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The receiver is left out of the hash, so references differing only by receiver share a
        // hash code; equals tells them apart.
        return ((this.getOwner().hashCode() * 31 + this.name.hashCode()) * 31) +
                this.signature.hashCode();
    }

    @Override
    public final String toString() {
        Reflected reflect = getReflected();
        // If resolution produced something else, its text is used; an unresolved reference prints
        // its name with a notice instead.
        if (reflect != this) {
            return reflect.toString();
        }
        return "property " + this.name + " (Kotlin reflection is not available)";
    }
}
