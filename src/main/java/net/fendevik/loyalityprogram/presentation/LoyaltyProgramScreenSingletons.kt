/*
 * Holds one composable lambda, created once with the object, that passes its single argument
 * straight to LoyaltyOffersGridShimmer.
 */
package net.fendevik.loyalityprogram.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.p0
import net.fendevik.loyalityprogram.presentation.components.LoyaltyOffersGridShimmer

object LoyaltyProgramScreenSingletons {
    val lambda1: @Composable (p0) -> Unit = {
        LoyaltyOffersGridShimmer(it)
    }
}
