package app.customizer

/**
 * What a write sends to the blaster: only the parameters changed since the read, or all of them.
 */
enum class WriteScope { UPDATED_ONLY, ALL }

/**
 * The values of the `preferred_writer_type` preference; ALWAYS_ASK has no scope of its own (the
 * user picks one in the "Тип записи" dialog).
 */
enum class WriterType(val value: String, val scope: WriteScope?) {
    /**
     * value must match the preference's stored entries. A null scope means the user picks one on
     * each write.
     */
    ALWAYS_ASK("always_ask", null),
    ONLY_CHANGED("only_changed", WriteScope.UPDATED_ONLY),
    ALL_PARAMS("all_params", WriteScope.ALL)
}
