/*
 * Handles the web page request outcome held in the state read by readSheetState. An error becomes
 * a failure toast with text from AuthErrorMessages. A result opens WebPageSheet at the view
 * model's page URL and passes onDismiss through, or shows a page-unavailable toast when there is
 * no URL. Both fields are set back to null after use, so each outcome is handled once.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.i1
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.prime.WebPageSheet

internal class OrderDetailsWebSheetEffect(
    private val activity: HomeActivity,
    private val context: Context,
    private val state: i1,
    private val model: OrderDetailsViewModel,
    private val onDismiss: (Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        if (readSheetState(state).error != null) {
            val title = context.resources.getString(StringResourceIds.general_error_message)
            // An error that maps to no message falls back to the general error text.
            val message = AuthErrorMessages.toErrorMessage(context, readSheetState(state).error) ?: title
            activity.showMotionToast(
                title,
                message,
                false,
            )
            readSheetState(state).error = null
        }

        if (readSheetState(state).result != null) {
            if (model.getWebPageUrl() != null) {
                WebPageSheet.show(
                    fragmentManager = (context as AppCompatActivity).supportFragmentManager,
                    url = model.getWebPageUrl()!!,
                    onDismiss = onDismiss,
                )
            } else {
                // No page to open, so an error is shown instead.
                val title =
                    context.resources.getString(StringResourceIds.general_error_message)
                val message =
                    context.getString(StringResourceIds.text_page_unavailable)
                activity.showMotionToast(
                    title,
                    message,
                    false,
                )

            }
            // The result is cleared in both branches, so a missing URL is reported once and not
            // retried.
            readSheetState(state).result = null
        }
    }
}
