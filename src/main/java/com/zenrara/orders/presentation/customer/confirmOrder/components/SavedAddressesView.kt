/*
 * Shows the saved-addresses sheet: a header with a close action, one row per saved delivery
 * address, and a trailing add-address button. It holds no state of its own, so every tap goes to a
 * callback from the caller. With an empty list the sheet shows only the header and the add button.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

@Composable
fun SavedAddressesView(
    addresses: List<UiDeliveryAddressItem>,
    onAddressClicked: (UiDeliveryAddressItem) -> Unit,
    onEditAddressClicked: (UiDeliveryAddressItem) -> Unit,
    onAddAddressClicked: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The 16dp padding goes on first and the navigation-bar inset on top of it, so the last button
    // stays above the system bar.
    Column(
        modifier = Modifier.padding(16.dp).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SheetHeader(
            onIconClick = onCloseClick,
            sheetTitle = stringResource(OrdersResourceIds.savedAddressesTitle),
            textStyle = MaterialTheme.typography.titleMedium
        )
        // Separates the header from the scrolling list.
        Spacer(modifier = Modifier.height(12.dp))
        // The header stays fixed above this list and only the addresses and the button scroll.
        LazyColumn {
            // The content type is null for every address, so all address rows report the same
            // single type.
            items(
                items = addresses,
                contentType = { _: UiDeliveryAddressItem -> null }
            ) { item ->
                val writeUiDeliveryAddressItem: (UiDeliveryAddressItem) -> Unit = { onEditAddressClicked(item) }
                // The edit callback is bound to this row's item and ignores its own argument,
                // while onClick is passed through unchanged.
                AddressItem(
                    addressItem = item,
                    onClick = onAddressClicked,
                    onEditAddressClicked = writeUiDeliveryAddressItem
                )
            }
            // Added after the last address, so it scrolls with the list and appears even when the
            // list is empty.
            item {
                PikTextButton(
                    text = stringResource(OrdersResourceIds.addAddress),
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                    onClick = onAddAddressClicked
                )
            }
        }
    }
}
