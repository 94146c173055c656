package util;

/**
 * The Bluetooth service's states (1 idle, 2 connecting, 3 connected) as the ordinals the UI gets.
 */
public final class StateCodes {
    private StateCodes() {
    }

    public static int ordinalOf(int state) {
        // 1 (idle) gives 0 and 3 (connected) gives 2; other states are not checked.
        return state - 1;
    }
}
