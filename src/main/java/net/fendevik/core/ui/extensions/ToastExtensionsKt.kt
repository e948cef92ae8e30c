/*
 * Shows short toasts from any Context, using a themed default text when the message is missing.
 */
package net.fendevik.core.ui.extensions

import android.content.Context
import android.widget.Toast
import net.fendevik.core.ui.ThemeResourceIds

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToastOrDefault(
    message: String?,
) {
    // Only null triggers the default resource string; other text is shown as given.
    showToast(message ?: getString(ThemeResourceIds.default_toast_message))
}
