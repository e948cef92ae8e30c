/*
 * Renders one delivery address as a tappable row: a type icon, the name above a one-line address,
 * and an edit icon. It also maps each address type to its icon and label resources. A tap on the
 * whole row reports the item through onClick. The edit icon has its own ripple-free handler, which
 * sends the same item to onEditAddressClicked through ItemClickAction, and EmptyClickAction fills
 * its long-press slot. UserAddressItemCompact also uses addressTypeIcon, so both views show the
 * same icon for a given type.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

/**
 * Both callbacks receive the addressItem passed in here, so a caller can tell rows apart by the
 * item rather than by which lambda fired.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressItem(
    addressItem: UiDeliveryAddressItem,
    onClick: (UiDeliveryAddressItem) -> Unit,
    onEditAddressClicked: (UiDeliveryAddressItem) -> Unit
) {
    // Padding comes before background and clickable in the chain, so the 12dp by 8dp margin is
    // neither filled with the surface colour nor part of the tap area. Moving padding after them
    // would widen both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(
                MaterialTheme.colorScheme.surface,
            )
            .clickable {
                onClick(addressItem)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The leading icon is chosen from addressItem.type through addressTypeIcon below.
        Icon(
            painter = painterResource(
                addressItem.type.addressTypeIcon()
            ),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        // weight(1f) gives the text column whatever width the two fixed 24dp icons leave, which
        // keeps the edit icon at the right edge however long the text is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .weight(1f)
        ) {
            Text(
                text = addressItem.name,
                modifier = Modifier,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium,
            )
            // Long addresses are cut to one line with an ellipsis, so the address text never takes
            // more than one line of the row.
            Text(
                text = addressItem.fullAddressText,
                modifier = Modifier.wrapContentHeight(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The tint is Unspecified, so the drawable keeps its own colours instead of taking
        // onSurface like the leading icon.
        Icon(
            painter = painterResource(DrawableResources.edit_address),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                // Clickable without ripple indication
                .composed {
                    // remember inside composed keeps one interaction source for this icon across
                    // recompositions, while ItemClickAction is rebuilt with the current item and
                    // callback on each composition.
                    combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onLongClick = EmptyClickAction(),
                        onClick = ItemClickAction(onEditAddressClicked, addressItem)
                    )
                },
            tint = Color.Unspecified,
        )
    }
}

/**
 * The when has no else branch, so adding a CreateOrderAddressType value stops compilation until it
 * is given an icon here.
 */
fun CreateOrderAddressType.addressTypeIcon(): Int {
    return when (this) {
        CreateOrderAddressType.HOME -> DrawableResources.home
        CreateOrderAddressType.OFFICE -> DrawableResources.office
        CreateOrderAddressType.OTHER -> DrawableResources.location
    }
}

/**
 * Returns a string resource id for the type's label. As with addressTypeIcon, a new enum value
 * must be mapped here before the code compiles.
 */
fun CreateOrderAddressType.addressTypeLabel(): Int {
    return when (this) {
        CreateOrderAddressType.HOME -> OrdersResourceIds.address_label_home
        CreateOrderAddressType.OFFICE -> OrdersResourceIds.address_label_office
        CreateOrderAddressType.OTHER -> OrdersResourceIds.address_label_other
    }
}
