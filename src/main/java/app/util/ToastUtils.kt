@file:JvmName("ToastUtils")

package app.util

import android.content.Context
import android.widget.Toast

/**
 * The app's one toast helper: a short toast with the given text.
 */
fun showToast(context: Context, text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * The distinct JVM name avoids a clash with the top-level showToast(Context, CharSequence), which
 * has the same Java signature.
 */
@JvmName("showToastExtension")
fun Context.showToast(text: CharSequence) = showToast(this, text)
