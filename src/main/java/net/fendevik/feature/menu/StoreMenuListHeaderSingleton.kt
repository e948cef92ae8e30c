/*
 * Supplies a lazy list header item that shows DietaryInfo inside theme-based padding.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

object StoreMenuListHeaderSingleton {
    @Composable
    operator fun LazyItemScope.invoke() {
        val start = EvolvTheme.spacing
        // Chained paddings add up. The top inset is mediumLarge plus small, with large below and
        // xSmall on each side.
        val modifier = Modifier
            .padding(
                top = start.mediumLarge,
            )
            .padding(top = start.small)
            .padding(
                bottom = start.large,
            )
            .padding(
                horizontal = start.xSmall,
            )
        DietaryInfo(modifier = modifier)
    }
}
