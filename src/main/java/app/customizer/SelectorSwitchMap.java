/*
 * Builds, once at class load, a static table sized by IntEnums.values(3), with slot 0 set to 1 and
 * every other slot left 0.
 */
package app.customizer;

public abstract class SelectorSwitchMap {
    public static final int[] mapping;

    static {
        // The first table is built but not kept.
        int[] firstMapping = new int[IntEnums.values(2).length];
        try {
            firstMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            firstMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        int[] secondMapping = new int[IntEnums.values(3).length];
        try {
            secondMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        mapping = secondMapping;
    }
}
