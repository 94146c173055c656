/*
 * Implements three unrelated callbacks on one untyped target: slider label formatting, a
 * preference click and keyboard content commits. Each callback casts target to what it needs,
 * FragmentStore, SettingsFragment or View, so passing a target of the wrong kind throws
 * ClassCastException. Labels come from the Option stored in the row container's tag, the
 * preference click opens an informational dialog, and committed content is wrapped as
 * ContentInfoCompat and offered to the view.
 */
package app.input

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.preference.Preference
import app.connect.FeedbackClickListener
import app.ui.listeners.NoOpClickListener
import app.utils.buildRange
import app.utils.formatValue
import com.google.android.material.slider.LabelFormatter
import app.presets.Option
import ru.ralrarex.laserkids.ui.fragments.SettingsFragment
import java.util.Locale
import ui.FragmentStore

class SettingsCallbacks(
    private val target: Any
): LabelFormatter, Preference.OnPreferenceClickListener, InputConnectionCompat.OnCommitContentListener {
    override fun getFormattedValue(progress: Float): String {
        val row = target as FragmentStore
        // The container tag must hold an Option describing this slider. A null unit means no unit
        // is appended.
        val progressLabelTag: Option = row.container.tag as Option
        val progressLabelText = progressLabelTag.labelFormatter ?: ""

        val isFloat = progressLabelTag.floatOutput

        // Получаем из конфига параметра смысловые (текстовые) значения
        val baseList = progressLabelTag.baseTextValues
        // A null or empty baseTextValues list falls through to plain numeric formatting.
        val progressBaseLabelOut = if (baseList != null && baseList.isNotEmpty()) {
            // Текстовые значения в параметрах определены поэтому заменяем числовые на текст
            val progressLabelRange = buildRange(progressLabelTag.min, progressLabelTag.max, progressLabelTag.step, isFloat, 1)
            formatValue(
                value = progress,
                isDisableAuto = true,
                isEnableLog = true,
                progressLabelRange = progressLabelRange,
                baseList,
                progressLabelTag.fullTextValues,
                if (progressLabelText == "%") "%%" else progressLabelText
            )
        } else {
            // Текстовые значения не определены у параметра,
            // по умолчанию отображаем значение по шаблону
            var outText = (if (isFloat) "%.${1}f" else "%.${0}f")
            if (progressLabelText != "") {
                outText += ' '
                // Знак процента экранируется для String.format
                outText += (if (progressLabelText == "%") "%%" else progressLabelText)
            }
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            String.format(Locale.US, outText, progress)
        }

        return progressBaseLabelOut
    }

    override fun onPreferenceClick(preference: Preference) : Boolean {
        val fragment = target as SettingsFragment

        // Создание диалогового окна
        val currentAlertDialog: AlertDialog = AlertDialog.Builder(fragment.requireContext()).apply {
            // Текст сообщения для пользователя
            setMessage("Это альфа версия приложения так что возможны баги и не стабильная работа, обо всех найденных проблемах вы можете сообщить нам на почту support@mail.example с указанием темы найденной проблемы")

            // Указываем, что окно можно скрыть (false - нельзя)
            setCancelable(true)

            // Кнопки диалога и действия на взаимодействие с ними
            setPositiveButton("Сообщить", FeedbackClickListener(fragment))

            // The negative button only closes the dialog through NoOpClickListener.
            setNegativeButton("Назад", NoOpClickListener(3))
        }.create()

        currentAlertDialog.show()

        // Returning true marks the click as handled.
        return true
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = target as View
        var extras = opts
        // Read permission is requested only on API 25 or higher when the keyboard asks for a URI
        // read grant, and if the request fails the content is rejected.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false  // cannot insert content
            }
            val unwrapInputContentInfo = inputContentInfo.unwrap() as InputContentInfo
            // The caller's bundle is copied instead of changed before the platform
            // InputContentInfo is attached under the library's extra key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrapInputContentInfo)
        }
        // Контент принят, если View ничего не вернула обратно
        return fallback(inputContentInfo, view, extras) == null
    }

    /**
     * Builds a ClipData from the content description and URI, marks the source as input method,
     * adds the link URI and extras, and returns whatever part performReceiveContent leaves
     * unhandled.
     */
    private fun fallback(
        inputContentInfo: InputContentInfoCompat,
        view: View,
        opts: Bundle?
    ): ContentInfoCompat? =
        ContentInfoCompat.Builder(
            ClipData(
                inputContentInfo.description,
                ClipData.Item(inputContentInfo.contentUri)
            ),
            ContentInfoCompat.SOURCE_INPUT_METHOD
        ).apply {
            setLinkUri(inputContentInfo.linkUri)
            setExtras(opts)
        }.build().let { useSui ->
            ViewCompat.performReceiveContent(
                view,
                useSui
            )
        }
}
