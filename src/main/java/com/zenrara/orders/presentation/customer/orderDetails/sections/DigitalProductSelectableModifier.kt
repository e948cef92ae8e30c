/*
 * Turns a tap on any modifier-bearing element into a call to onSelect with the product item's
 * redeemableCodeImage, without ripple.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem

/**
 * The item is fixed at construction, so each product item needs its own instance.
 */
class DigitalProductSelectableModifier(
    private val onSelect: (String) -> Unit,
    private val item: UiOrderItem.UiOrderProductItem
) {
    /**
     * This is a member extension, so callers must bring the instance into scope, for example with
     * with(...), before chaining it.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Modifier.selectableClick(): Modifier = this.combinedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onLongClick = {},
        onClick = { onSelect(item.redeemableCodeImage) }
    )
}
