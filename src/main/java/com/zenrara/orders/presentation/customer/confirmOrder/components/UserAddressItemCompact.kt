/*
 * Draws an address as a small rounded chip with its type icon and name. isSelected switches both
 * the border and the text to the primary colour. A tap inside the chip's padded content calls
 * onAddressClick. The selection state is not kept here, so the caller must pass a new isSelected
 * after a tap for the chip to change.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType

@Composable
fun UserAddressItemCompact(
    type: CreateOrderAddressType,
    addressName: String,
    isSelected: Boolean,
    onAddressClick: () -> Unit
) {
    // clip comes first, so the border and the click ripple stay within the 8dp rounded corners.
    // clickable sits after padding, so only the area inside the 12dp by 6dp padding responds to
    // taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .border(
                1.dp,
                if (isSelected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.outline,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable {
                onAddressClick()
            }
    ) {
        LoadImage(type.addressTypeIcon(), Modifier, "")
        Spacer(Modifier.width(3.dp))
        // fillMaxWidth takes the width left after the icon and the 3dp spacer, and
        // CenterVertically lines the name up with the icon.
        Text(
            text = addressName,
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
