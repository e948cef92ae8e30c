/*
 * Holds reusable composable lambdas for the prime screen: a partner logo item, fixed-size spacers
 * and shimmer placeholders that draw with a brush passed in by the caller. The spacer and header
 * slots are LazyItemScope extensions, so they are meant for lazy list items, and headerSlot passes
 * dividerSlot to BaseShimmer as its shimmer type.
 */
package net.fendevik.prime.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.prime.domain.model.PrimePlanPartner
import net.fendevik.prime.presentation.components.PrimeBenefitsShimmer
import net.fendevik.prime.presentation.components.PrimeRestaurantLogo
import net.fendevik.prime.presentation.components.PrimeGiftShimmer

object PrimeScreenComposables {
    /**
     * Draws one partner's logo from its URL, keeping the partner's own alignment.
     */
    val primeItemSlot: @Composable (item: PrimePlanPartner) -> Unit = { item ->
        PrimeRestaurantLogo(
            logo = item.logoUrl,
            alignment = item.alignment,
        )
    }

    /**
     * The benefits placeholder. dividerSlot is declared further down, but it is only read when this
     * lambda runs, after the object has finished initializing, so it is never null here.
     */
    val headerSlot: @Composable LazyItemScope.() -> Unit = {
        BaseShimmer(shimmerType = dividerSlot)
    }
    /**
     * Modifier.size sets both width and height, so this takes up a 46 by 46 dp square.
     */
    val spacerItemSlot: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(46.dp))
    }
    /**
     * Same as spacerItemSlot, but 60 by 60 dp, for bigger gaps.
     */
    val spacerLargeSlot: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(60.dp))
    }
    /**
     * Despite its name, this draws the benefits shimmer and not a divider.
     */
    val dividerSlot: @Composable (brush: Brush) -> Unit = { brush ->
        PrimeBenefitsShimmer(brush)
    }
    /**
     * Despite its name, this draws the gift shimmer, not a brush.
     */
    val primeShimmerBrush: @Composable (brush: Brush) -> Unit = { brush ->
        PrimeGiftShimmer(brush)
    }

    // Empty content slots
    val slot7: @Composable () -> Unit = {}
    val slot8: @Composable () -> Unit = {}
    val slot9: @Composable () -> Unit = {}
    val slot10: @Composable () -> Unit = {}
    val slot11: @Composable () -> Unit = {}
}
