/*
 * Lays out saved addresses as a horizontally scrolling row under a 16 dp top gap, with one
 * UserAddressItem per list entry. UserAddresses builds the LazyRow and passes its scope to
 * addAddressItems, which registers the items. Each tile's argument-free click is wrapped so the
 * caller receives the tapped UiHomeAddressItem.
 */
package com.zenrara.home.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.home.presentation.data.UiHomeAddressItem

@Composable
fun UserAddresses(
    listOfAddresses: List<UiHomeAddressItem>,
    onAddressClick: (UiHomeAddressItem) -> Unit
) {
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        // Only the start edge gets 17 dp padding, so the row's end gap comes from the last tile's
        // spacer.
        LazyRow(contentPadding = PaddingValues(start = 17.dp)) {
            addAddressItems(listOfAddresses, onAddressClick, this)
        }
    }
}

private fun addAddressItems(
    list: List<UiHomeAddressItem>,
    onAddressClick: (UiHomeAddressItem) -> Unit,
    lazyRow: LazyListScope
) {
    lazyRow.items(list) { item ->
        Row {
            UserAddressItem(
                addressType = item.type,
                addressName = item.name,
                onAddressClick = { onAddressClick(item) }
            )
            // A 4 dp spacer follows every tile, including the last.
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
