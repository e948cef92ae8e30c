/*
 * Reports an exception held in the state read by readExceptionState as a failure toast, and hides
 * the bottom sheet once a result is present. An unauthorized error gets a fixed sign-in prompt.
 * Any other error is passed through AuthErrorMessages, and no toast appears when that gives null.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.i1
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.validation.auth.AuthErrorMessages

internal class OrderDetailsExceptionEffect(
    private val state: i1,
    private val activity: HomeActivity,
    private val context: Context,
    private val sheetState: ModalBottomSheetState,
) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        val exception = readExceptionState(state).error
        if (exception != null) {
            // Unauthorized users are asked to sign in instead of seeing the error text.
            if (exception is ApiError.Unauthorized) {
                val message = context.getString(StringResourceIds.please_sign_in_to_order)
                activity.showMotionToast(
                    message = message,
                    isSuccess = false,
                )
            } else {
                val exceptionMessage: String? =
                    AuthErrorMessages.toErrorMessage(activity, readExceptionState(state).error)
                exceptionMessage?.let {
                    activity.showMotionToast(
                        context.resources.getString(StringResourceIds.general_error_message),
                        it,
                        false,
                    )
                }
            }
        }

        // This check runs whether or not an error was shown, so one call can both show a toast and
        // hide the sheet.
        if (readExceptionState(state).result != null) {
            // hide() is a suspending call that closes the sheet, and invoke returns only after it
            // finishes.
            sheetState.hide()
        }
    }
}
