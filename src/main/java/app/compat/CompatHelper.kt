/*
 * Backs menu, view model and text direction callbacks with open default hooks, and adds static
 * helpers for emoji-aware deletion, navigation back-stack entries, saved state restoring and
 * lifecycle dispatch. The open hooks pass their input through unchanged or return false, so a
 * subclass changes behaviour only where it overrides. The emoji deletion first finds a range
 * around a collapsed cursor, then widens it to whole EmojiSpans before deleting inside a batch
 * edit. The static helpers share no state apart from the companion fields, and getInstance fills
 * singleton lazily.
 */
package app.compat

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ReportFragmentLifecycleCallbacks
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import java.util.HashMap
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

open class CompatHelper() : androidx.appcompat.view.menu.MenuPresenter.Callback, ViewModelProvider.Factory, TextDirectionAlgorithm {
    constructor(value: Int) : this()

    override fun onCloseMenu(menu: androidx.appcompat.view.menu.MenuBuilder, closing: Boolean) {}

    /**
     * Ignores the extras and goes through the reflective no-argument path below, so a model whose
     * constructor needs a SavedStateHandle or other arguments cannot be made by this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)

    open fun shouldInterceptSpannable(spannable: Spannable?): Boolean = false


    /**
     * Hands back the same method, null included, so text behaviour stays as it is unless a
     * subclass wraps it.
     */
    open fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? = method
    override fun onOpenSubMenu(menu: androidx.appcompat.view.menu.MenuBuilder): Boolean = false
    open fun isEnabled(): Boolean = false
    /**
     * Returns the very array it was given, not a copy.
     */
    open fun filterInputs(filters: Array<InputFilter?>): Array<InputFilter?> = filters

    /**
     * True only when the runtime object is a CompatDelegate subtype, so a plain CompatHelper
     * reports false.
     */
    open fun isCompatDelegate(): Boolean = this is CompatDelegate
    /**
     * The default forwards progress and always 0 as the second value, ignoring dx and dy.
     */
    open fun onSwipeProgress(progress: Float, dx: Float, dy: Float, listener: SwipeListener) {
        listener.onProgress(progress,0f)
    }
    open fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo): InputConnection? = connection

    /**
     * Uses the GET_SIGNATURES flag; a package that is not installed raises NameNotFoundException
     * to the caller, and the returned array may itself be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature?>? {
        val pkgInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return pkgInfo.signatures
    }

    open fun wrapKeyListener(listener: KeyListener?): KeyListener? = listener
    open fun onLayoutDirectionChanged(flag: Boolean) {}
    open fun setEnabled(enabled: Boolean) {}
    open fun setAllCaps(allCaps: Boolean) {}
    open fun setReplaceAll(replaceAll: Boolean) {}


    /**
     * Returns 0 for right-to-left, 1 for left-to-right and 2 when none of the first count chars
     * decides. The scan stops at the first strong character or embedding or override mark, and
     * neutral ones such as spaces and digits leave 2 in place. Example: for two spaces followed by
     * "abc" with count 5, index 2 gives 1. count must not exceed the length, and sequence must be
     * non-null whenever count is positive.
     */
    override fun checkRtl(sequence: CharSequence?, count: Int): Int {
        var result = 2

        for (element in 0 until count) {
            if (result != 2) break
            val directionality = Character.getDirectionality((sequence as CharSequence)[element])
            if (directionality != Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) result = 0 else when (directionality) {
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING, Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> result = 1
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING, Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> result = 0
                }
            } else {
                result = 1
            }
        }
        return result
    }

    companion object {
        @JvmField
        var defaultInstance: CompatHelper? = null

        @JvmField
        val primary = CompatHelper()

        @JvmField
        val secondary = CompatHelper()

        @JvmField
        val tertiary = CompatHelper()

        @JvmField
        val quaternary = CompatHelper()

        /**
         * Deletes text around a collapsed cursor and widens the range to whole EmojiSpans, so
         * removing part of an emoji removes all of it. Returns false and leaves the text alone on
         * a null argument, a negative count, no cursor, a non-empty selection, a broken surrogate
         * walk or no emoji span in range; only a performed delete returns true.
         */
        @JvmStatic
        fun deleteSurroundingEmoji(
            inputConnection: InputConnection?,
            editable: Editable?,
            before: Int,
            after: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || inputConnection == null) return false
            if (before < 0 || after < 0) return false
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            val pos = if (inCodePoints) {
                // Walk the given number of code points around the cursor; a broken surrogate pair yields -1.
                var cpsBefore = max(before, 0)
                val length = editable.length
                var charsBeforeCount = -1
                if (selectionStart in 0..length && cpsBefore >= 0) {
                    var isSurrogate = false
                    while (true) {
                        if (cpsBefore == 0) {
                            charsBeforeCount = selectionStart
                            break
                        }
                        // Steps back one char per pass; a low surrogate sets isSurrogate so the
                        // next char must be its high half, and the pair counts as one code point.
                        // Example: "a" plus one surrogate pair, cursor 3, before 1: index 2 is the
                        // low half, index 1 the high half, so charsBeforeCount ends at 1.
                        selectionStart--
                        if (selectionStart < 0) {
                            // Reaching the start between code points clamps to 0 even if fewer
                            // were found, but reaching it mid-pair leaves -1.
                            if (!isSurrogate) charsBeforeCount = 0
                            break
                        }
                        val ch = editable[selectionStart]
                        if (isSurrogate) {
                            if (!Character.isHighSurrogate(ch)) break
                            isSurrogate = false
                            cpsBefore--
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            cpsBefore--
                            continue
                        }
                        // A high surrogate met with no low half after it is a broken pair, so the
                        // walk ends with -1.
                        if (Character.isHighSurrogate(ch)) break
                        isSurrogate = true
                    }
                }
                var cpsAfter = max(after, 0)
                val j = editable.length
                var charsAfterCount = -1
                if (selectionEnd in 0..j && cpsAfter >= 0) {
                    var isSurrogate = false
                    // Mirrors the backward walk: a high surrogate must be followed by a low one,
                    // the end of text mid-pair leaves -1, and the end between code points clamps
                    // to the length.
                    while (true) {
                        if (cpsAfter == 0) {
                            charsAfterCount = selectionEnd
                            break
                        }
                        if (selectionEnd >= j) {
                            if (!isSurrogate) charsAfterCount = j
                            break
                        }
                        val ch = editable[selectionEnd]
                        if (isSurrogate) {
                            if (!Character.isLowSurrogate(ch)) break
                            isSurrogate = false
                            cpsAfter--
                            selectionEnd++
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            cpsAfter--
                            selectionEnd++
                            continue
                        }
                        if (Character.isLowSurrogate(ch)) break
                        selectionEnd++
                        isSurrogate = true
                    }
                }
                // Either walk failing aborts the whole deletion.
                if (charsBeforeCount == -1 || charsAfterCount == -1) return false
                Pair(charsBeforeCount, charsAfterCount)
            } else {
                // Char mode clamps the range to 0..length without checking surrogates; the span
                // widening below still covers whole emoji.
                Pair(
                    max(selectionStart - before, 0),
                    min(selectionEnd + after, editable.length)
                )
            }
            // The loop grows start and end until each overlapping span lies fully inside. Example:
            // range 4..5 within a span at 2..6 deletes 2..6.
            val spans = editable.getSpans(pos.first, pos.second, EmojiSpan::class.java)
            return if (spans.isNullOrEmpty()) false else {
                var start = pos.first
                var end = pos.second
                for (span in spans) {
                    start = min(editable.getSpanStart(span), start)
                    end = max(editable.getSpanEnd(span), end)
                }
                start = max(start, 0)
                end = min(end, editable.length)
                // The batch edit groups the delete into one change as seen through the input
                // connection.
                inputConnection.beginBatchEdit()
                editable.delete(start, end)
                inputConnection.endBatchEdit()
                true
            }
        }

        /**
         * Each call gets a fresh random UUID as its id and no saved state, so no two entries made
         * here share an id.
         */
        @JvmStatic
        fun createEntryWithRandomId(
            context: Context,
            destination: NavDestination,
            args: Bundle?,
            hostLifecycleState: Lifecycle.State,
            stackViewModel: NavControllerViewModel
        ): NavBackStackEntry = createEntry(context, destination, args, hostLifecycleState, stackViewModel, id = UUID.randomUUID().toString(), null)


        @JvmStatic
        fun createEntry(
            context: Context,
            destination: NavDestination,
            args: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider,
            id: String,
            savedState: Bundle?
        ): NavBackStackEntry = NavBackStackEntry(
            context,
            destination,
            args,
            hostLifecycleState,
            viewModelStoreProvider,
            id,
            savedState
        )


        /**
         * Creates an instance on the first call while singleton is null; later calls return
         * whatever singleton holds, including a value assigned to that public field elsewhere.
         */
        @JvmStatic
        fun getInstance(): CompatHelper {
            if (singleton == null) {
                singleton = CompatHelper()
            }
            return singleton!!
        }

        @JvmStatic
        fun restoreState(saved: Bundle?, defaultState: Bundle?): SavedStateHandle {
            // Without a saved bundle the handle starts from a copy of every key in defaultState,
            // or empty when that is null as well.
            return if (saved == null) {
                if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    val initialState = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) initialState[key] = defaultState[key]
                    SavedStateHandle(initialState)
                }
            } else {
                // A saved bundle must hold "keys" and "values" lists of equal size, where key j
                // pairs with value j; a missing list or a size mismatch throws, and defaultState
                // is ignored here.
                val keys = saved.getParcelableArrayList<Parcelable>("keys")
                val values = saved.getParcelableArrayList<Parcelable>("values")

                if (keys == null || values == null || keys.size != values.size) {
                    throw IllegalStateException("Invalid bundle passed as restored state".toString())
                }

                val map = mutableMapOf<String, Any?>()
                // Each key is cast to String, so a key of another type fails with
                // ClassCastException.
                for (j in keys.indices) map[keys[j] as String] = values[j]
                SavedStateHandle(map)
            }
        }

        @JvmStatic
        fun initLifecycleDispatcher(activity: Activity) {
            // On versions below API 29 only the report fragment below is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(ReportFragmentLifecycleCallbacks())
            }
            val manager = activity.fragmentManager
            // The tag lookup keeps repeated calls from adding a second fragment, and
            // executePendingTransactions attaches it at once instead of later.
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit()
                manager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Events are dropped unless the activity owns a LifecycleRegistry, the type that
            // offers handleLifecycleEvent.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) lifecycle.handleLifecycleEvent(event)
            }
        }

        @JvmField
        var singleton: CompatHelper? = null
    }

    /**
     * A missing, abstract or inaccessible no-argument constructor is rethrown as RuntimeException
     * naming the class, while an exception thrown inside the constructor escapes as
     * InvocationTargetException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    constructor(first: Int, second: Int) : this()

    constructor(values: IntArray, animator: ValueAnimator) : this()
}
