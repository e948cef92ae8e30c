/*
 * Shows the pending message from the secondary error state as a failure toast under the general
 * error title, following the same pattern as the error toast effect but on its own state.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.i1
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity

internal class OrderDetailsSecondaryErrorEffect(
    private val activity: HomeActivity,
    private val context: Context,
    private val state: i1,
) {
    suspend operator fun invoke() {
        if (readSecondaryErrorState(state).message != null) {
            val title = context.resources.getString(StringResourceIds.general_error_message)
            val message = readSecondaryErrorState(state).message!!
            activity.showMotionToast(
                title,
                message,
                false,
            )
            // Clearing after the toast means each message appears once.
            readSecondaryErrorState(state).message = null
        }
    }

}
