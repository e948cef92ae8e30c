/*
 * Shows a partner-delivery notice inside a column, animated in and out by whether the order is a
 * partner order. When the notice's callback fires, it opens a modal bottom sheet. The sheet state
 * and coroutine scope come from the caller, which owns the sheet itself.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.presentation.components.PartnerDeliveryInfo
import net.fendevik.orderdetail.domain.model.OrderDetails

class PartnerOrderItem(
    private val columnScope: ColumnScope,
    private val details: OrderDetails,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LazyItemScope.renderPartnerOrderItem() {
        columnScope.AnimatedVisibility(
            visible = details.isPartnerOrder,
            content = {
                PartnerDeliveryInfo(modifier = Modifier.padding(bottom = 15.dp)) {
                    // The callback runs outside composition, so showing the sheet is handed to
                    // showBottomSheet, which launches a coroutine.
                    showBottomSheet(scope, sheetState)
                }
            }
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun showBottomSheet(
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState
    ) {
        // show() suspends while the sheet animates open, so it must run in a coroutine; cancelling
        // the caller's scope cancels it too.
        scope.launch {
            sheetState.show()
        }
    }
}
