package e0

/**
 * Stand-in for core's TextDirectionHeuristicsCompat.TextDirectionAlgorithm (private there): the
 * direction of the first count characters of a text, 0 right-to-left, 1 left-to-right, 2 unknown.
 */
interface f_2 {
    fun c(sequence: CharSequence?, count: Int): Int
}
