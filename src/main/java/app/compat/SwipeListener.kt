package app.compat

/**
 * Stand-in for the receiver of [CompatHelper.onSwipeProgress]: told the progress of a swipe and a
 * second value that the helper passes as 0.
 */
fun interface SwipeListener {
    /**
     * progress is passed as given. No range is enforced here.
     */
    fun onProgress(progress: Float, second: Float)
}
