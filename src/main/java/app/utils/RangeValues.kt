package app.utils

import android.util.Log
import reflection.Utils
import java.util.Locale
import kotlin.math.abs

/**
 * The values a slider from [from] to [to] by [step] can take, rounded to [decimals] places when
 * [useDecimals] (reflection.Utils.createStepValues).
 */
@Suppress("UNCHECKED_CAST")
fun buildRange(from: Float, to: Float, step: Float, useDecimals: Boolean, decimals: Int): List<Float> =
    Utils.createStepValues(from, to, step, useDecimals, decimals) as List<Float>

// Position of value among the slider's step values (the slider's own arithmetic may be off in the
// last bits), -1 when it is not one of them.
private fun stepIndex(value: Float, range: List<Float>): Int = range.indexOfFirst { abs(it - value) < 1e-3f }

/**
 * The slider label of [value]: the text value at its position in [progressLabelRange], the short
 * one ([baseTextValues]) when [isDisableAuto], else the full one ([fullTextValues], falling back to
 * the short one); a value past the texts prints as a whole number followed by [unitFormat], which is
 * String.format text ("%" comes as "%%"). With [isEnableLog] a value off the steps is logged.
 */
fun formatValue(
    value: Float,
    isDisableAuto: Boolean,
    isEnableLog: Boolean,
    progressLabelRange: List<Float>,
    baseTextValues: Array<CharSequence>?,
    fullTextValues: Array<CharSequence>?,
    unitFormat: String
): String {
    val index = stepIndex(value, progressLabelRange)
    if (index == -1 && isEnableLog) Log.w("formatValue", "$value is not one of the steps $progressLabelRange")
    // Elvis binds inside the else branch, so with isDisableAuto the base texts are used even when
    // null, with no fallback to the full ones.
    val texts = if (isDisableAuto) baseTextValues else fullTextValues ?: baseTextValues
    // An index of -1 is outside indices, so a value off the steps falls through to the number. So
    // does a step past the end of a shorter text array.
    if (texts != null && index in texts.indices) return texts[index].toString()
    // For example, 12.6 with unitFormat "%%" prints "13 %", and with an empty format prints "13".
    return String.format(Locale.US, if (unitFormat.isEmpty()) "%.0f" else "%.0f $unitFormat", value)
}

/**
 * The shown value of an option: its full text value ([fullTextValues], else [baseTextValues]) at
 * the position of [value] in [valuesList]; otherwise the number, with one decimal when [isFloat],
 * followed by the unit [customFormatter] if there is one.
 */
fun formatValue(
    value: Float,
    isFloat: Boolean,
    valuesList: List<Float>,
    baseTextValues: Array<CharSequence>?,
    fullTextValues: Array<CharSequence>?,
    customFormatter: String?
): String {
    val texts = fullTextValues ?: baseTextValues
    val index = stepIndex(value, valuesList)
    if (texts != null && index in texts.indices) return texts[index].toString()
    // For example, 2.26 prints "2.3" when isFloat and "2" otherwise. Locale.US keeps the decimal
    // point a dot.
    val number = String.format(Locale.US, if (isFloat) "%.1f" else "%.0f", value)
    // customFormatter is appended as literal text rather than used as a format, so unlike
    // unitFormat a "%" needs no doubling.
    return if (customFormatter.isNullOrEmpty()) number else "$number $customFormatter"
}
