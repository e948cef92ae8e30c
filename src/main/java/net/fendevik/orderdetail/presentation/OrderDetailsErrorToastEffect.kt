/*
 * Shows a failure toast with the general error title and the pending message from the error state,
 * then clears that message.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.i1
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity

internal class OrderDetailsErrorToastEffect(
    private val activity: HomeActivity,
    private val context: Context,
    private val state: i1,
) {
    suspend operator fun invoke() {
        if (readErrorState(state).message != null) {
            val title = context.resources.getString(StringResourceIds.general_error_message)
            val message = readErrorState(state).message!!
            activity.showMotionToast(
                title,
                message,
                false,
            )
            // Without this reset, each later run would show the same toast again.
            readErrorState(state).message = null
        }
    }
}
