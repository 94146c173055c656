package stubs;

/**
 * Stand-in for the blaster's firmware (tests only): its settings memory and the command handler
 * that answers the app's lines (protocol in controller.ReadOrWrite).
 *
 * <p>The memory is laid out like SettingRangeConfig.settingInfos: the cells below in that order,
 * each its size in bytes. The 16-bit cells (rateOfFire, shockTime, autoResurrection) hold their
 * value low byte first; the other 2-byte cells hold the setting's byte and a second byte.
 */
public final class BlasterMemory {
    /** Cell names in memory order, and their sizes in bytes. */
    public static final String[] KEYS = {
        "playerID", "teamColor", "friendlyFire", "health", "shootingMode", "shotsInQueue",
        "rateOfFire", "qtyBullets", "qtyMagazine", "incomingDamage", "timeReloading", "shockTime",
        "autoResurrection", "durationOfGlowAfterDeath", "invulnerabilityTime", "shotPower",
        "colorWhenWounded", "batteryDischargeThreshold", "overheatingOfBarrel",
        "afterHowLongSleepMode", "startWithoutMedicineKit", "autoReloading",
        "UNUSED_MEMORY_CELL", "UNUSED_MEMORY_CELL", "UNUSED_MEMORY_CELL"
    };
    public static final int[] SIZES = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 2, 2, 2, 2};

    /** The factory settings, one value per cell (device units). */
    private static final int[] FACTORY = {
        1, 0, 0, 5, 1, 1, 10, 8, 1, 1, 2, 20, 0, 5, 20, 100, 0, 33, 0, 30, 0, 0, 0xFF, 0xFF, 0xFF
    };

    private final int[] memory;

    /** While set, a read answers an empty line (a failed memory read). */
    public boolean readFault;

    public BlasterMemory() {
        int size = 0;
        for (int s : SIZES) size += s;
        memory = new int[size];
        for (int i = 0, offset = 0; i < KEYS.length; offset += SIZES[i], i++) {
            memory[offset] = FACTORY[i] & 0xFF;
            if (isWide(KEYS[i])) memory[offset + 1] = FACTORY[i] >> 8;
        }
    }

    /** The memory, one int (0..255) per byte: the live array, so tests may also change it. */
    public int[] cells() {
        return memory;
    }

    /** Address of the first byte of the key's cell. */
    public int offsetOf(String key) {
        int offset = 0;
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) return offset;
            offset += SIZES[i];
        }
        throw new IllegalArgumentException(key);
    }

    /** The key's value: 16 bits for the 16-bit cells, else the cell's first byte. */
    public int get(String key) {
        int offset = offsetOf(key);
        return isWide(key) ? memory[offset] + 256 * memory[offset + 1] : memory[offset];
    }

    public void set(String key, int value) {
        int offset = offsetOf(key);
        memory[offset] = value & 0xFF;
        if (isWide(key)) memory[offset + 1] = (value >> 8) & 0xFF;
    }

    private static boolean isWide(String key) {
        return key.equals("rateOfFire") || key.equals("shockTime") || key.equals("autoResurrection");
    }

    /**
     * Handles one line from the app (without CR/LF); returns the answer ("\r\n"-separated lines)
     * or null for none.
     */
    public synchronized String handle(String line) {
        if (line.equals("*B") || line.equals("*X")) {
            return null;
        }
        if (line.equals("*R")) {
            if (readFault) return "";
            StringBuilder hex = new StringBuilder();
            for (int b : memory) hex.append(String.format("%02X", b));
            return hex.toString();
        }
        if (line.startsWith("*W")) {
            String hex = line.substring(2);
            if (hex.length() != 2 * memory.length) return "ERR";
            int[] written = new int[memory.length];
            for (int i = 0; i < written.length; i++) {
                int high = Character.digit(hex.charAt(2 * i), 16);
                int low = Character.digit(hex.charAt(2 * i + 1), 16);
                if (high < 0 || low < 0) return "ERR";
                written[i] = high * 16 + low;
            }
            System.arraycopy(written, 0, memory, 0, memory.length);
            return "OK";
        }
        return "ERR";
    }
}
