/*
 * Draws a 16dp icon for a digital product code that runs a caller-supplied action when tapped. The
 * drawable follows the revealed state passed in on each composition. The click handling is built
 * inside a composed modifier, so the interaction source can be remembered there. The handler is
 * fixed when the class is constructed.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

/**
 * onClick is captured once, and every tap on the icon invokes it.
 */
class DigitalProductCopyIcon(
    private val onClick: () -> Unit
) {
    /**
     * Picks revealedIcon when isCodeRevealed is true and hiddenIcon when it is false; the
     * accessibility label stays "copy" in both states.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun copyIcon(isCodeRevealed: Boolean) {
        // composed lets remember run inside the modifier chain, so the MutableInteractionSource
        // survives recompositions of this icon.
        Icon(
            painter = painterResource(
                if (isCodeRevealed) DrawableResources.revealedIcon else DrawableResources.hiddenIcon
            ),
            contentDescription = "copy",
            modifier = Modifier
                .size(16.dp)
                .composed {
                    // click without ripple; long presses are swallowed
                    combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onLongClick = {},
                        onClick = { onClick() }
                    )
                },
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
