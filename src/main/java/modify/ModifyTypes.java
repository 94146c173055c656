package modify;

/**
 * The range modifications of {@link app.settings.ExceptionRangeOption#typeModify} (an enum
 * compiled to ints 1..4): how a device value becomes the displayed one.
 */
public abstract class ModifyTypes {
    public static final int ADD = 1;
    public static final int SUBTRACT = 2;
    public static final int MULTIPLY = 3;
    public static final int DIVIDE = 4;

    public static String nameOf(int type) {
        switch (type) {
            case ADD:
                return "ADD";
            case SUBTRACT:
                return "SUBTRACT";
            case MULTIPLY:
                return "MULTIPLY";
            case DIVIDE:
                return "DIVIDE";
            default:
                // An unknown type is named "null", and apply leaves its values unchanged.
                return "null";
        }
    }

    /**
     * Displayed = device (type) modify; toDevice undoes it.
     */
    public static float apply(int type, int modify, float value, boolean toDevice) {
        switch (type) {
            case ADD:
                // toDevice applies the inverse step, so a round trip returns the value, up to
                // float rounding.
                return toDevice ? value - modify : value + modify;
            case SUBTRACT:
                return toDevice ? value + modify : value - modify;
            case MULTIPLY:
                // This is float division, so a modify of 0 gives an infinite or NaN result rather
                // than an exception.
                return toDevice ? value / modify : value * modify;
            case DIVIDE:
                // For example, DIVIDE by 10 shows device 25 as 2.5, and turns displayed 2.5 back
                // into 25.
                return toDevice ? value * modify : value / modify;
            default:
                return value;
        }
    }
}
