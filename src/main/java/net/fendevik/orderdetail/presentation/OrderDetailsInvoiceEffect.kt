/*
 * Handles the invoice download outcome held in the state read by readInvoiceState. A result is
 * saved through InvoiceFileSaver under the order id, and when a URI comes back the viewer
 * destination opens with that URI as text. An error gives a download-failed toast. Each branch
 * sets its field to null after handling, so one outcome is acted on once.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.i1
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.orderdetail.domain.model.OrderInfo

internal class OrderDetailsInvoiceEffect(
    private val context: Context,
    private val info: OrderInfo,
    private val navigator: DestinationsNavigator,
    private val activity: HomeActivity,
    private val state: i1,
) {

    suspend operator fun invoke() {
        if (readInvoiceState(state).result != null) {
            // Saves the downloaded invoice and opens it in the viewer.
            val uri = InvoiceFileSaver.saveInvoice(readInvoiceState(state).result!!, context, info.orderId)

            val encoded = uri.toString()

            // A null URI leaves nothing to open, so navigation is skipped, but the result is still
            // cleared.
            if (uri != null) navigator.navigate(InvoicePdfViewerDestination(encoded))
            readInvoiceState(state).result = null
        }

        if (readInvoiceState(state).error != null) {
            val title = context.resources.getString(StringResourceIds.general_error_message)
            val message = context.resources.getString(StringResourceIds.text_download_failed)
            activity.showMotionToast(
                title,
                message,
                false,
            )
            readInvoiceState(state).error = null
        }
    }
}
