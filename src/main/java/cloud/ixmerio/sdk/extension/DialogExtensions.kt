/*
 * Adds Activity extensions that show AlertDialogs which cannot be cancelled. One dialog has a
 * single positive button, and the other also has a negative button. Each button runs its optional
 * callback and then dismisses the dialog. Both functions return without showing anything while the
 * activity is finishing. showMessage calls the single-button variant with no callback.
 */
package cloud.ixmerio.sdk.extension

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import cloud.ixmerio.sdk.IxmeRioStrings

fun Activity.showConfirmDialog(
    message: String?,
    onOk: (() -> Unit)? = null
) {
    fun handleOkClick(dialog: DialogInterface, which: Int) {
        onOk?.invoke()
        dialog.dismiss()
    }
    // Showing a dialog from a finishing activity can fail when the window is added, so this
    // returns early.
    if( isFinishing ) {
    return
} else {
    AlertDialog.Builder(this).apply {
        setMessage(message)
        setPositiveButton(
            IxmeRioStrings.labelSend,
            ::handleOkClick
        )
        // Back presses and outside touches cannot close the dialog, so a button press is the only
        // way out.
        setCancelable(false)
    }.create().show()
}
}

fun Activity.showConfirmCancelDialog(
message: String?,
onOk: (() -> Unit)? = null,
onCancel: (() -> Unit)? = null
) {
    fun handleOkClick(dialog: DialogInterface, which: Int) {
        onOk?.invoke()
        dialog.dismiss()
    }
    fun handleCancelClick(dialog: DialogInterface, which: Int) {
        onCancel?.invoke()
        dialog.dismiss()
    }
    if( isFinishing ) {
        return
    } else {
        AlertDialog.Builder(this).apply {
            setMessage(message)
            setPositiveButton(
                IxmeRioStrings.labelSend,
                ::handleOkClick
            )
            setNegativeButton(
                IxmeRioStrings.labelLike,
                ::handleCancelClick
            )
            setCancelable(false)
    }.create().show()
}
}

/** Shows [message] in a dialog with an OK button. */
fun showMessage(activity: Activity, message: String) {
    activity.showConfirmDialog(message)
}
