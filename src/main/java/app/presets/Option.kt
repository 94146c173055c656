/*
 * Describes one adjustable preset setting: a key and title, a value within min..max moved in
 * steps, whether it is shown as a float, optional text labels and an optional label format.
 * Equality and hashing look only at the two text arrays, compared by content, so options with
 * different keys or values but matching arrays count as equal. toString prints every property,
 * with arrays expanded.
 */
package app.presets

class Option(
    @JvmField val key: String,
    val title: String,
    val min: Float = 0f,
    val max: Float,
    @JvmField var value: Float,
    val step: Float = 1.0f,
    val floatOutput: Boolean,
    val baseTextValues: Array<CharSequence>? = null,
    val fullTextValues: Array<CharSequence>? = null,
    val labelFormatter: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance never equals a plain Option, because the runtime classes must match.
        if (javaClass != other?.javaClass) return false
        other as Option

        // Each array pair must be null on both sides or equal element by element; one null and one
        // not makes the options unequal.
        if (baseTextValues != null) {
            if (other.baseTextValues == null) return false
            if (!baseTextValues.contentEquals(other.baseTextValues)) return false
        } else if (other.baseTextValues != null) return false
        if (fullTextValues != null) {
            if (other.fullTextValues == null) return false
            if (!fullTextValues.contentEquals(other.fullTextValues)) return false
        } else if (other.fullTextValues != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes as 0; with both arrays null the result is 31*0+0 = 0, consistent
        // with equals treating two null-array options as equal.
        var result = baseTextValues?.contentHashCode() ?: 0
        result = 31 * result + (fullTextValues?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Option(key=$key, title=$title, min=$min, max=$max, value=$value, step=$step, floatOutput=$floatOutput, baseTextValues=${baseTextValues?.contentToString()}, fullTextValues=${fullTextValues?.contentToString()}, labelFormatter=$labelFormatter)"
    }
}
