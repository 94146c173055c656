package controller;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.settings.ConnectionMessages;
import app.settings.ConvertRangeOptions;
import app.settings.ExceptionRangeOption;
import app.settings.MappingDictionary;
import app.settings.SettingRangeConfig;
import app.settings.SettingRangeFullInfo;
import app.util.ToastUtils;
import bluetooth.BluetoothService;
import modify.ModifyTypes;
import ru.ralrarex.laserkids.R;

/**
 * Reads and writes the blaster's settings memory over the Bluetooth serial link.
 *
 * <p>The memory holds {@link SettingRangeConfig#settingInfos} in that order, {@code size} bytes
 * each (48 bytes). A 1-byte cell holds one value. A 2-byte cell of a key in
 * {@link SettingRangeConfig#defaultKeys} holds one 16-bit value, low byte first (its hex string
 * reversed by bytes); any other 2-byte cell holds two 1-byte values, the setting's value first.
 * In the value lists of this class each cell is one list, element 0 the setting in device units.
 *
 * <p>Commands are ASCII lines ending in "\r\n"; the blaster answers a command with one line ending
 * in "\r\n":
 * <ul>
 * <li>{@code *B} (sent by BluetoothService on connect: the blaster enters setup) and {@code *X}
 * (sent on disconnect: the blaster switches off): no answer.</li>
 * <li>{@code *R}: the whole memory as hex, two upper-case digits per byte in memory order, e.g.
 * "0100000005..."; an empty line when the memory cannot be read.</li>
 * <li>{@code *W<hex>}: stores the whole memory, {@code <hex>} as in the {@code *R} answer; the
 * answer is "OK", or "ERR" when {@code <hex>} does not fill the memory.</li>
 * </ul>
 *
 * <p>Device units against displayed values: incomingDamage goes through the
 * {@link SettingRangeConfig#convertOptions} table (device counter 0..15, displayed 1..100);
 * the keys of {@link SettingRangeConfig#exceptionRanges} are modified by their type (DIVIDE by 10:
 * the device counts tenths of a second); every other key is the same in both.
 */
public final class ReadOrWrite {
    public static final String READ_COMMAND = "*R";
    public static final String WRITE_COMMAND = "*W";
    public static final String WRITE_DONE = "OK";

    public final Context context;

    public final BluetoothService service;

    public ReadOrWrite(Context context, BluetoothService service) {
        this.context = context;
        this.service = service;
    }

    /**
     * TRUE when the blaster is connected, else the refusal toast and null.
     */
    public final Boolean checkConnection() {
        // Any state other than 3 counts as not connected and gets the refusal toast.
        if (service.getState() == 3) {
            return Boolean.TRUE;
        }
        ToastUtils.showToast(context, context.getString(R.string.textOfAbsenceOfConnectionByBtnClick));
        // This returns null rather than FALSE, so unboxing the result without a null check throws
        // NullPointerException.
        return null;
    }

    /**
     * Reads the blaster's memory: one value list per settingInfos entry, in device units. An
     * empty or malformed answer gives an empty list.
     */
    public final ArrayList<List<Float>> readValues() {
        send(READ_COMMAND);
        ArrayList<List<Float>> values = new ArrayList<>();
        int[] bytes = decode(readAnswer());
        // An answer of the wrong length, or with a non-hex character, gives an empty list rather
        // than a partial one.
        if (bytes == null) {
            return values;
        }
        int offset = 0;
        for (SettingRangeFullInfo info : SettingRangeConfig.settingInfos) {
            ArrayList<Float> cell = new ArrayList<>();
            if (info.size == 1) {
                // Bytes are 0..255, because decode builds each one from two hex digits.
                cell.add((float) bytes[offset]);
            } else if (SettingRangeConfig.defaultKeys.contains(info.optionKey)) {
                // The low byte comes first, so bytes 0x34 0x12 give 0x1234 = 4660.
                cell.add((float) (bytes[offset] + 256 * bytes[offset + 1]));
            } else {
                cell.add((float) bytes[offset]);
                cell.add((float) bytes[offset + 1]);
            }
            // Offsets follow settingInfos order and sizes, so these must match the memory layout.
            // decode has already checked the total length.
            offset += info.size;
            values.add(cell);
        }
        return values;
    }

    /**
     * The entry of settingInfos[index] with its value replaced by {@code value} converted
     * (to device units when toDevice, else to displayed ones); its other elements are kept.
     */
    public final List<Float> computeValues(List<List<Float>> current, float value, int index, SettingRangeFullInfo info, boolean toDevice) {
        // The entry is copied, so the caller's current list stays unchanged. index must be valid
        // for current.
        ArrayList<Float> entry = new ArrayList<>(current.get(index));
        float converted = convertValue(value, info.optionKey, toDevice);
        // An empty entry gets the value appended, so element 0 always holds it.
        if (entry.isEmpty()) {
            entry.add(converted);
        } else {
            entry.set(0, converted);
        }
        return entry;
    }

    /**
     * Displayed value to device units (toDevice) or back. A value between two table entries
     * takes the nearest one.
     */
    public final float convertValue(float value, String key, boolean toDevice) {
        // Table entries apply first and exception modifications after, so a key listed in both
        // gets both, in that order.
        for (ConvertRangeOptions options : SettingRangeConfig.convertOptions) {
            if (!options.optionKey.equals(key)) {
                continue;
            }
            MappingDictionary nearest = null;
            for (MappingDictionary mapping : options.listOfAccordance) {
                float from = toDevice ? mapping.displayed : mapping.initial;
                // The strict < keeps the first of two equally near table entries.
                if (nearest == null
                        || Math.abs(from - value) < Math.abs((toDevice ? nearest.displayed : nearest.initial) - value)) {
                    nearest = mapping;
                }
            }
            if (nearest != null) {
                value = toDevice ? nearest.initial : nearest.displayed;
            }
        }
        for (ExceptionRangeOption exception : SettingRangeConfig.exceptionRanges) {
            if (exception.optionKey.equals(key)) {
                // For example, with DIVIDE by 10, displayed 2.54 becomes 25.4 and is stored as 25,
                // while device 25 displays as 2.5.
                value = ModifyTypes.apply(exception.typeModify, exception.valueModify, value, toDevice);
            }
        }
        // The blaster stores whole numbers.
        return toDevice ? Math.round(value) : value;
    }

    /**
     * TRUE when {@code updated} fits the memory and differs from {@code old}; else the refusal
     * toast and null.
     */
    public final Boolean saveValues(List<List<Float>> old, List<List<Float>> updated) {
        // Fit is checked first, so data that does not fit gets the invalid-data toast even when it
        // equals old.
        if (encode(updated) == null) {
            ToastUtils.showToast(context, ConnectionMessages.errorMessages.get("INVALID_DATA_FOR_WRITING"));
            return null;
        }
        // List equality compares cell by cell, so an unchanged set of values is refused before
        // anything is sent.
        if (updated.equals(old)) {
            ToastUtils.showToast(context, ConnectionMessages.loadConnectionMessages(context).get(4));
            return null;
        }
        return Boolean.TRUE;
    }

    /**
     * Writes the values (device units, one list per settingInfos entry) to the blaster.
     */
    public final void applyValues(List<List<Float>> values) {
        String hex = encode(values);
        if (hex != null) {
            // *W takes the whole memory, so every cell is sent even when only one has changed.
            send(WRITE_COMMAND + hex);
            // Any other answer, including an empty line, leads to the error toast.
            if (WRITE_DONE.equals(readAnswer())) {
                return;
            }
        }
        ToastUtils.showToast(context, ConnectionMessages.errorMessages.get("INVALID_DATA_FOR_WRITING"));
    }

    private void send(String command) {
        // The commands are ASCII, so UTF-8 yields the same bytes. "\r\n" ends the line the blaster
        // reads.
        service.write((command + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One answer line, or null for an empty one. readMessage stops at CR, so the LF of the
     * previous answer reads as an empty line first: that one is skipped.
     */
    private String readAnswer() {
        String line = service.readMessage();
        // Only one empty line is skipped, so two in a row give null.
        return line != null ? line : service.readMessage();
    }

    private static int memorySize() {
        int size = 0;
        for (SettingRangeFullInfo info : SettingRangeConfig.settingInfos) {
            size += info.size;
        }
        return size;
    }

    private static int[] decode(String hex) {
        // Each memory byte needs exactly two digits, so 48 bytes need 96 characters. Any other
        // length, or an empty line, gives null.
        if (hex == null || hex.length() != 2 * memorySize()) {
            return null;
        }
        int[] bytes = new int[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts either case and returns -1 for a character that is not a hex
            // digit.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // For example, "A5" gives 10 * 16 + 5 = 165.
            bytes[i] = high * 16 + low;
        }
        return bytes;
    }

    /**
     * The memory as hex, or null when the values do not fit it.
     */
    private static String encode(List<List<Float>> values) {
        List<SettingRangeFullInfo> infos = SettingRangeConfig.settingInfos;
        // Null values, or a count that differs from settingInfos, cannot fill the memory.
        if (values == null || values.size() != infos.size()) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            SettingRangeFullInfo info = infos.get(i);
            List<Float> cell = values.get(i);
            if (cell == null || cell.isEmpty()) {
                return null;
            }
            // Values are rounded, so 25.4 is written as 25.
            int value = Math.round(cell.get(0));
            if (info.size == 1) {
                if (!appendByte(hex, value)) return null;
            } else if (SettingRangeConfig.defaultKeys.contains(info.optionKey)) {
                // The value must fit 16 bits. For example, 4660 is written as "3412", low byte
                // first.
                if (value < 0 || value > 0xFFFF) return null;
                // After the range check both halves are within 0..255, so appendByte cannot refuse
                // them.
                appendByte(hex, value & 0xFF);
                appendByte(hex, value >> 8);
            } else {
                // A cell with one element writes 0 as its second byte.
                int second = cell.size() > 1 ? Math.round(cell.get(1)) : 0;
                if (!appendByte(hex, value) || !appendByte(hex, second)) return null;
            }
        }
        return hex.toString();
    }

    private static boolean appendByte(StringBuilder hex, int value) {
        // An out-of-range value is refused rather than truncated, so encode returns null instead
        // of writing a different byte.
        if (value < 0 || value > 0xFF) {
            return false;
        }
        // %02X pads to two upper-case digits, matching the *R format: 5 becomes "05".
        hex.append(String.format("%02X", value));
        return true;
    }
}
