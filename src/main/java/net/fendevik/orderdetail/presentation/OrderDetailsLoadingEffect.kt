/*
 * Acts on the state read by readFlagState. A completed request resets its isCompleted flag and
 * passes true with flag to setPaymentFlowActive. An error shows a request-failed toast and is then
 * cleared.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.i1
import androidx.compose.runtime.k0
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity

internal class OrderDetailsLoadingEffect(
    private val activity: HomeActivity,
    private val context: Context,
    private val state: i1,
    private val flag: k0,
) {
    suspend operator fun invoke() {
        if (readFlagState(state).isCompleted) {
            // Resetting first keeps a later run from activating the flow again for the same
            // completion.
            readFlagState(state).isCompleted = false
            setPaymentFlowActive(flag, true)
        }

        if (readFlagState(state).error != null) {
            val title = context.resources.getString(StringResourceIds.general_error_message)
            val message = context.resources.getString(StringResourceIds.text_request_failed)
            activity.showMotionToast(
                title,
                message,
                false,
            )
            readFlagState(state).error = null
        }
    }
}
