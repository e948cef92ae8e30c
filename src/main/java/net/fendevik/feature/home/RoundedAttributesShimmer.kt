/*
 * Shows a placeholder row of rounded attribute shimmers while attribute groups are loading. The
 * row is full width and uses theme spacing.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Adds exactly socialNetworks shimmer items, and zero adds none.
 */
fun LazyListScope.addShimmerItems(socialNetworks: Int) {
    items(socialNetworks) {
        RoundedAttributesShimmerItem()
    }
}

@Composable
fun RoundedAttributesShimmer() {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = EvolvTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
    ) {
        // The placeholder row always shows eight items, whatever number of attributes will arrive
        // later.
        addShimmerItems(8)
    }
}
