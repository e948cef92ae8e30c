/*
 * Turns a delete result into one toast on the given activity. On success it shows the success
 * string resource. When the error is "E" it shows the generic error resource. Any other failure
 * shows the error text itself.
 */
package net.fendevik.address.presentation.components

import android.content.Context
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.DeleteAddressState
import net.fendevik.core.HomeActivity

internal suspend fun handleDeleteAddressState(state: DeleteAddressState, activity: HomeActivity, context: Context) {
    when {
        state.success == true -> {
            val message = context.resources.getString(StringResourceIds.successMessage)
            activity.showMotionToast(message = message)
        }
        // An "E" message falls back to the generic error text
        state.success == false && state.error == "E" -> {
            val error = context.resources.getString(StringResourceIds.genericError)
            activity.showMotionToast(message = error, isSuccess = false)
        }
        // A null success matches no branch, so nothing is shown.
        state.success == false -> activity.showMotionToast(message = state.error, isSuccess = false)
    }
}
