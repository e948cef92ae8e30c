/*
 * Draws the providers info box in a column below a 3 dp spacer, as content for an animated
 * visibility block.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.presentation.components.ProvidersInfoBox

/**
 * Holds no state, so each call composes the same spacer and info box.
 */
internal object AnimatedVisibilityContent {

    @Composable
    fun renderContent(
        scope: AnimatedVisibilityScope
    ) {
        scope.apply {
            // Provider Info
            Column {
                Spacer(modifier = Modifier.height(3.dp))
                ProvidersInfoBox()
            }
        }
    }
}
