package reflection;

public final class TopLevelClass implements ClassBase {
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
     * Equality and hash depend only on jClass, so two wrappers of one Class are interchangeable as
     * keys.
     */
    @Override
    public final boolean equals(Object object) {
        return (object instanceof TopLevelClass) && Utils.areEqual(jClass, ((TopLevelClass) object).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
