/*
 * Holds fixed user-facing message text. Two static maps, filled once in the static initializer,
 * map an error code string to its Russian message. A method builds the connection status messages
 * for a given Context by mixing inline literal text with string resources. The class is abstract
 * and has only static members, so it is used without instances.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import ru.ralrarex.laserkids.R;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

/**
 * Конфиг для сообщений об ошибках
 */
public abstract class ConnectionMessages {

    /**
     * Maps the single code INVALID_DATA_FOR_WRITING to its message about bad data collected for
     * writing to the device.
     */
    public static final Map<String, String> errorMessages;

    public static final Map<String, String> usageErrorMessages;

    static {

        errorMessages = MapsKt.mapOf(new Pair("INVALID_DATA_FOR_WRITING", "Что-то не так с " +
                "собранными данными для записи на устройство!"));

        // Keys are code strings about misuse of option settings: one for using
        // REVERSE_HEX_STRING_EXCEPTION on an option whose data size is 2, and one for several
        // modifications on one field. Any other key gets null from Map.get.
        usageErrorMessages = MapsKt.mapOf (

                new Pair(
                    "USING_REVERSE_HEX_STRING_EXCEPTION_WITH_LOW_SIZE_CELL",
                    "ИСПОЛЬЗОВАНИЕ REVERSE_HEX_STRING_EXCEPTION ДЛЯ ОПЦИИ С РАЗМЕРОМ ДАННЫХ РАВНЫМ 2 " +
                            "МОЖЕТ ПРИВЕСТИ К ОШИБКАМ И НЕ ПОЛАДКАМ В РАБОТЕ ПРОГРАММЫ!"
                ),

                new Pair (

                        "USING_MULTIPLE_MODIFY_FOR_ONE_OPTION",
                        "ОБНАРУЖЕНО ИСПОЛЬЗОВАНИЕ НЕСКОЛЬКИХ МОДИФИКАЦИЙ ДЛЯ ПОЛЯ, НЕ РЕКОМЕНДУЕТСЯ ЭТОГО ДЕЛАТЬ " +
                                "ЕСЛИ КОНЕЧНО ЭТО НЕ СДЕЛАННО НАМЕРЕННО"
                )
        );
    }

    /**
     * Returns five messages whose positions come from argument order. Indexes 0 and 2 are inline
     * literals, and 1, 3 and 4 come from string resources, so reordering the arguments changes
     * what each index yields.
     */
    public static final List<String> loadConnectionMessages(Context context) {

        // Throws at once if context is null, before any resource lookup.
        Intrinsics.checkNotNullParameter(context, "context");

        return CollectionsKt.listOf(

            "Отсутствует подключение",
                context.getResources().getString(R.string.textOfAbsenceOfConnectionByBtnClick),
            "С устройства пришли пустые данные или мы их неправильно обработали",
                context.getResources().getString(R.string.toRecordNonUpdatedDataByBtnClick),
            context.getResources().getString(R.string.changedOptionsEqualsWithCurrent)
        );
    }
}
