/*
 * Builds, once at class load, the static configuration for the interactive setting ranges. It
 * defines one descriptor per option with its view id and data size, a short list of option keys,
 * the options whose range change is an exception, a value conversion table for one option, and a
 * manual preset with starting values. All five are assigned in one static block, so they are ready
 * before any field is read. The entries link to each other only by option key strings, so a
 * renamed key must change everywhere it appears.
 */
package app.settings;

import java.util.List;
import java.util.UUID;

import app.presets.Preset;
import app.presets.PresetField;
import ru.ralrarex.laserkids.R;
import kotlin.collections.CollectionsKt;

/**
 * Класс для базовой конфигурации интерактивных диапазонов
 * {@link #settingInfos} - общая информация о диапазонах
 * {@link #defaultKeys} - список ключей опций
 * {@link #exceptionRanges} - список исключений изменения диапазона
 * {@link #convertOptions} - список конфигурации опций для преобразования диапазона
 * {@link #defaultPreset} - предустановка типа ручной
 */
public abstract class SettingRangeConfig {

    /**
     * Ordered descriptors. The key UNUSED_MEMORY_CELL occurs three times, so a lookup by key
     * cannot tell those entries apart; only their position does.
     */
    public static final List<SettingRangeFullInfo> settingInfos;

    /**
     * Option keys kept apart from settingInfos; each of them also has a descriptor there.
     */
    public static final List<String> defaultKeys;

    /**
     * Options whose range change uses the constant divide-by-10 modification of
     * ExceptionRangeOption.
     */
    public static final List<ExceptionRangeOption> exceptionRanges;

    /**
     * Conversion tables between counter values and displayed values, one per option.
     */
    public static final List<ConvertRangeOptions> convertOptions;

    /**
     * Preset of the manual type, with the literal name given below and a new id on each class
     * load.
     */
    public static final Preset defaultPreset;

    static {

        // Holds 25 entries. The first 17 have views, batteryDischargeThreshold and
        // overheatingOfBarrel have a null viewId, afterHowLongSleepMode, startWithoutMedicineKit
        // and autoReloading follow with views, and the list ends with three UNUSED_MEMORY_CELL
        // slots without a view. Every size is 2 except the two one-byte entries, so the sizes add
        // up to 23 × 2 + 2 × 1 = 48.
        settingInfos = CollectionsKt.listOf(

                new SettingRangeFullInfo (

                        "playerID",
                        R.id.settingRange_playerID,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "teamColor",
                        R.id.settingRange_teamColor,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "friendlyFire",
                        R.id.settingRange_friendlyFire,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "health",
                        R.id.settingRange_health,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "shootingMode",
                        R.id.settingRange_shootingMode,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "shotsInQueue",
                        R.id.settingRange_shotsInQueue,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "rateOfFire",
                        R.id.settingRange_rateOfFire,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "qtyBullets",
                        R.id.settingRange_qtyBullets,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "qtyMagazine",
                        R.id.settingRange_qtyMagazine,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "incomingDamage",
                        R.id.settingRange_incomingDamage,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "timeReloading",
                        R.id.settingRange_timeReloading,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "shockTime",
                        R.id.settingRange_shockTime,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "autoResurrection",
                        R.id.settingRange_autoResurrection,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "durationOfGlowAfterDeath",
                        R.id.settingRange_durationOfGlowAfterDeath,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "invulnerabilityTime",
                        R.id.settingRange_invulnerabilityTime,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "shotPower",
                        R.id.settingRange_shotPower,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "colorWhenWounded",
                        R.id.settingRange_colorWhenWounded,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "batteryDischargeThreshold",
                        null,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "overheatingOfBarrel",
                        null,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "afterHowLongSleepMode",
                        R.id.settingRange_afterHowLongSleepMode,
                        (byte) 1
                ),
                new SettingRangeFullInfo (

                        "startWithoutMedicineKit",
                        R.id.settingRange_startWithoutMedicineKit,
                        (byte) 1
                ),
                new SettingRangeFullInfo (

                        "autoReloading",
                        R.id.settingRange_autoReloading,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "UNUSED_MEMORY_CELL",
                        null,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "UNUSED_MEMORY_CELL",
                        null,
                        (byte) 2
                ),
                new SettingRangeFullInfo (

                        "UNUSED_MEMORY_CELL",
                        null,
                        (byte) 2
                )
        );

        // Three keys. shockTime also appears in exceptionRanges, so one key may have both roles.
        defaultKeys = CollectionsKt.listOf(

                "rateOfFire",
                "autoResurrection",
                "shockTime"
        );

        // Both entries use the one-argument constructor, so invulnerabilityTime and shockTime each
        // get DIVIDE with operand 10. Both keys also appear in settingInfos and in defaultPreset,
        // where each starts at 2.0.
        exceptionRanges = CollectionsKt.listOf(

                new ExceptionRangeOption("invulnerabilityTime"),
                new ExceptionRangeOption("shockTime")
        );

        // Holds one table, for incomingDamage, the key that ConvertRangeOptions always sets. It
        // maps counter values 0 through 15 to displayed values 1 through 100, which rise at every
        // step but unevenly: 5 shows as 10, 13 as 50, 14 as 75 and 15 as 100. A counter value
        // outside 0 to 15 has no row here.
        convertOptions = CollectionsKt.listOf(

                new ConvertRangeOptions (

                        CollectionsKt.listOf (

                                new MappingDictionary (0.0F, 1.0F),
                                new MappingDictionary (1.0F, 2.0F),
                                new MappingDictionary (2.0F, 4.0F),
                                new MappingDictionary (3.0F, 5.0F),
                                new MappingDictionary (4.0F, 7.0F),
                                new MappingDictionary (5.0F, 10.0F),
                                new MappingDictionary (6.0F, 15.0F),
                                new MappingDictionary (7.0F, 17.0F),
                                new MappingDictionary (8.0F, 20.0F),
                                new MappingDictionary (9.0F, 25.0F),
                                new MappingDictionary (10.0F, 30.0F),
                                new MappingDictionary (11.0F, 35.0F),
                                new MappingDictionary (12.0F, 40.0F),
                                new MappingDictionary (13.0F, 50.0F),
                                new MappingDictionary (14.0F, 75.0F),
                                new MappingDictionary (15.0F, 100.0F)
                        )
                )
        );


        // Produces a new random UUID each time the class loads, so the manual preset's id differs
        // between runs of the app.
        final var defaultPresetID = UUID.randomUUID().toString();

        // The manual preset has 18 fields. Of the 20 descriptors that have a view, only playerID
        // and teamColor get no field here, and no view-less descriptor has one. Values are plain
        // floats, for example rateOfFire 10, afterHowLongSleepMode 30 and incomingDamage 1.
        defaultPreset = new Preset (

                defaultPresetID,

                "Ручная",

                CollectionsKt.listOf(
                        new PresetField (

                                "health",
                                5.0F
                        ),
                        new PresetField (

                                "qtyMagazine",
                                1.0F
                        ),
                        new PresetField (

                                "qtyBullets",
                                8.0F
                        ),
                        new PresetField (

                                "timeReloading",
                                2.0F
                        ),
                        new PresetField (

                                "autoReloading",
                                0.0F
                        ),
                        new PresetField (

                                "shootingMode",
                                1.0F
                        ),
                        new PresetField (

                                "shotsInQueue",
                                1.0F
                        ),
                        new PresetField (

                                "rateOfFire",
                                10.0F
                        ),
                        new PresetField (

                                "incomingDamage",
                                1.0F
                        ),
                        new PresetField (

                                "friendlyFire",
                                0.0F
                        ),
                        new PresetField (

                                "shotPower",
                                1.0F
                        ),
                        new PresetField (

                                "autoResurrection",
                                0.0F
                        ),
                        new PresetField (

                                "durationOfGlowAfterDeath",
                                5.0F
                        ),
                        new PresetField (

                                "shockTime",
                                2.0F
                        ),
                        new PresetField (

                                "invulnerabilityTime",
                                2.0F
                        ),
                        new PresetField (

                                "afterHowLongSleepMode",
                                30.0F
                        ),
                        new PresetField (

                                "colorWhenWounded",
                                0.0F
                        ),
                        new PresetField(

                                "startWithoutMedicineKit",
                                0.0F
                        )
                )
        );
    }
}
