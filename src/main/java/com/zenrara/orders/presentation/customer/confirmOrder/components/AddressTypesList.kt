/*
 * Draws a full-width row of selector chips, one for each entry in addressButtonList, in list
 * order, each showing that type's icon and label. A chip is marked selected when its type equals
 * selectedType, and tapping it passes that type to onSelect. No selection is stored here, so the
 * highlight moves only when the caller recomposes with a new selectedType.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType

/**
 * selectedType defaults to HOME. If the list lacks it, no chip is selected, and duplicate entries
 * equal to it are all selected.
 */
@Composable
fun AddressTypesList(
    addressButtonList: List<CreateOrderAddressType>,
    selectedType: CreateOrderAddressType = CreateOrderAddressType.HOME,
    onSelect: (CreateOrderAddressType) -> Unit
) {
    // spacedBy puts 10dp between neighbouring chips but none before the first or after the last.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        addressButtonList.forEach { addressType: CreateOrderAddressType ->
            val isSelected = addressType == selectedType
            // remember is keyed on onSelect and addressType, so PikSelector gets the same click
            // lambda across recompositions until either key changes.
            val handleSelect = remember(onSelect, addressType) { { onSelect(addressType) } }

            PikSelector(
                selected = isSelected,
                onClick = handleSelect,
                content = {
                    Row(horizontalArrangement = Arrangement.Center) {
                        Icon(painter = painterResource(addressType.addressTypeIcon()), contentDescription = "")
                        // Gives a fixed 6dp gap between the icon and its label.
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(addressType.addressTypeLabel()),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                },
            )
        }
    }
}
