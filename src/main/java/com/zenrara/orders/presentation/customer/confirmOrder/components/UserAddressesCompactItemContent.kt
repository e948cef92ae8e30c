/*
 * Holds an address list and a selection callback, and renders the item at a given index as a
 * compact address entry followed by 4 dp of spacing.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

class UserAddressesCompactItemContent(
    private val items: List<UiDeliveryAddressItem>,
    private val onSelect: (UiDeliveryAddressItem) -> Unit
) {
    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // items[index] throws when index is outside the list, so callers must pass an index below
        // items.size.
        val item = items[index]
        UserAddressItemCompact(item.type, item.name, item.isSelected, { onSelect(item) })
        Spacer(Modifier.size(4.dp))
    }
}
