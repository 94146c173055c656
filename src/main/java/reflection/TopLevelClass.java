/*
 * Declaration container for a class that holds top-level declarations, used by
 * PropertyReference.getOwner. It is identified by its Java class alone. Member listing is
 * unavailable.
 */
package reflection;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KCallable;

public final class TopLevelClass implements ClassBasedDeclarationContainer {
    public final Class jClass;

    // Конструктор
    public TopLevelClass(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    /**
     * Without kotlin-reflect there is nothing to list.
     */
    @Override
    public final Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only to another TopLevelClass over an equal jClass, compared with Utils.areEqual,
        // so a ClassReference over the same class never matches.
        return (object instanceof TopLevelClass) && Utils.areEqual(jClass, ((TopLevelClass) object).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        // The class's own text plus a fixed notice.
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
