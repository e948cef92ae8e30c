package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.sheet.SheetHeader

/**
 * The sheet of a digital product's redemption instructions. Written from its one caller (the order details' route):
 * the text and a close. The sheet's title is a hidden resource, so its header shows only the close icon.
 */
@Composable
fun DigitalProductRedemptionInstructions(instructions: String, onClose: () -> Unit) {
    Column(
        modifier = Modifier.padding(MaterialTheme.spacing.horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
    ) {
        SheetHeader(onIconClick = onClose, sheetTitle = "", textStyle = MaterialTheme.typography.titleMedium)
        Text(text = instructions, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
}
