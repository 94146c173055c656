package app.compat

/**
 * Stand-in for core's TextDirectionHeuristicsCompat.TextDirectionAlgorithm (private there): the
 * direction of the first count characters of a text, 0 right-to-left, 1 left-to-right, 2 unknown.
 */
interface TextDirectionAlgorithm {
    /**
     * count is the number of leading characters checked. sequence may be null.
     */
    fun checkRtl(sequence: CharSequence?, count: Int): Int
}
