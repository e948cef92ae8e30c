/*
 * Renders a bordered delivery-address card for order confirmation. The card shows an icon picked
 * by location type, the short and full address lines, and a tappable "change address" action, with
 * an optional warning row below. AddressInfo keeps no state of its own: the caller passes every
 * text and the warning flag, and receives taps through onChangeAddressClick. The locationIcon
 * extension maps each CreateOrderLocationType to a drawable. Its when has no else branch, so
 * adding a new enum value will not compile until it gets a branch.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.warningContent
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType

@Composable
internal fun AddressInfo(
    locationType: CreateOrderLocationType,
    shortAddressText: String,
    fullAddressText: String,
    showAddressMessage: Boolean,
    addressMessage: String,
    onChangeAddressClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(0.5.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(6.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // SpaceBetween keeps the address block at the start edge and the change-address action at
        // the end edge, whatever the address length.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, fill = false) lets this block shrink so the change-address action keeps
            // its space, yet not stretch past its content. Without it, a long address could crowd
            // the action out of the row.
            Row(
                modifier = Modifier.weight(1f, fill = false),
            ) {
                Icon(
                    painter = painterResource(locationType.locationIcon()),
                    contentDescription = "delivery location",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onSurface,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A blank string, meaning empty or whitespace only, drops its line entirely.
                    // If both address strings are blank, only the icon remains in this block.
                    if (shortAddressText.isNotBlank()) {
                        Text(
                            text = shortAddressText,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }

                    if (fullAddressText.isNotBlank()) {
                        Text(
                            text = fullAddressText,
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            // The whole label-plus-icon row is the tap target, and the callback is forwarded with
            // no arguments.
            Row(
                modifier =
                    Modifier.noRippleClickable {
                        onChangeAddressClick()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(OrdersResourceIds.changeAddress),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Spacer(modifier = Modifier.width(6.dp))

                Icon(
                    painter = painterResource(DrawableResources.changeAddressIcon),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }

        // Only showAddressMessage decides visibility, so addressMessage is not checked and is
        // rendered as given whenever the flag is true. The spacer sits inside the condition so
        // that a hidden warning leaves no extra gap.
        if (showAddressMessage) {
            Spacer(modifier = Modifier.height(8.dp))
            // This 16dp inset is added on top of the card's own 12dp padding, so the warning sits
            // indented relative to the address row.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DrawableResources.warning),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.warningContent,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = addressMessage,
                    color = MaterialTheme.colorScheme.warningContent,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Returns a drawable resource id, which AddressInfo passes to painterResource for the leading
 * icon.
 */
fun CreateOrderLocationType.locationIcon(): Int =
    when (this) {
        CreateOrderLocationType.HOME -> DrawableResources.locationHome
        CreateOrderLocationType.OFFICE -> DrawableResources.locationOffice
        CreateOrderLocationType.OTHER -> DrawableResources.locationOther
        CreateOrderLocationType.MAP -> DrawableResources.locationMap
    }
