package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.R
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.SamsungPayResponse

/**
 * The checkout's foot: the amount to pay and the button that places the order, which shows its
 * loader while the checkout is read or the order is placed. The device wallet's own sheet is not
 * drawn here (no Samsung Pay SDK is served for the shop): its parameters are kept for the caller.
 */
@Composable
fun ConfirmOrderBottomView(
    totalAmount: String,
    isCtaButtonLoading: Boolean,
    isConfirmOrderLoading: Boolean,
    onConfirmOrderClicked: () -> Unit,
    isSamsungPayAvailable: Boolean,
    samsungPayRequest: SamsungPayRequest?,
    showNativePaymentSheet: Boolean,
    onSamsungPaySuccess: (SamsungPayResponse) -> Unit,
    onShowNativePaymentSheetHandled: () -> Unit,
    onNativePaymentError: (String?) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(OrdersResourceIds.totalAmountTitle), style = MaterialTheme.typography.labelMedium)
            Text(totalAmount, style = MaterialTheme.typography.titleMedium)
        }
        PikMainButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.place_order),
            isLoading = isCtaButtonLoading || isConfirmOrderLoading,
            onClick = onConfirmOrderClicked
        )
    }
}
