package net.fendevik.explore.presentation

import androidx.compose.foundation.lazy.c
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.d1
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.explore.presentation.components.SectionShimmer

/** Shared composable lambdas for the explore screen's shimmer placeholders. */
object ComposableSingletons {

    internal val sectionShimmerContent: @Composable (d1) -> Unit = {
        SectionShimmer(it)
    }

    /**
     * Kept in a val so every use shares one lambda instance. BaseShimmer receives
     * sectionShimmerContent.
     */
    internal val shimmerItem: @Composable c.() -> Unit = {
        BaseShimmer(sectionShimmerContent)
    }

    internal val brushSectionShimmerContent: @Composable (d1) -> Unit = { brush ->
        SectionShimmer(brush)
    }
}
