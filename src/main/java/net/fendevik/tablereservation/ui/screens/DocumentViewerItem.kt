/*
 * Shows the reservation total as a tax invoice row in a lazy list and, on click, opens the invoice
 * in a modal bottom sheet. The sheet state, visibility flag and pending text belong to the caller
 * and are only handed values here. The work runs in the caller's coroutine scope because showing
 * the sheet suspends.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Reservation

internal class DocumentViewerItem(
    private val reservation: Reservation,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val sheetVisible: MutableState<Boolean>,
    private val pendingText: MutableState<String>
) {

    @Composable
    fun LazyItemScope.renderItem() {
        renderTaxInvoiceRow(
            "${reservation.totalAmount} ${stringResource(StringResourceIds.currencyLabel)}",
            onClick = { launchDocumentViewer(scope, reservation, sheetState, sheetVisible, pendingText) }
        )
    }

    // Shows the invoice through Google's embedded document viewer in the bottom sheet
    private fun launchDocumentViewer(
        scope: CoroutineScope,
        reservation: Reservation,
        state: ModalBottomSheetState,
        sheetVisible: MutableState<Boolean>,
        pendingText: MutableState<String>
    ) = scope.launch {
        // The flag and the viewer URL are set before show() is awaited, so the sheet has its
        // content when it opens.
        sheetVisible.setSheetVisible(true)
        // The invoice URL is encoded as a query value. Its own characters such as & and = become
        // %26 and %3D, so they don't split the outer query string.
        pendingText
            .setPendingText(
                "https://docs.google.com/gview?embedded=true&url=${
                    URLEncoder.encode(reservation.taxInvoiceUrl, "UTF-8")
                }"
            )
        state.show()
    }
}
