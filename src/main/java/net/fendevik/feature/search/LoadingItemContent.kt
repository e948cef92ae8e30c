/*
 * Supplies a lazy-list item that shows a loading indicator centred across the full width, with the
 * theme's medium padding around it.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.loading.Loading

internal class LoadingItemContent : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(EvolvTheme.spaces.medium),
            contentAlignment = Alignment.Center
        ) {
            Loading()
        }
    }

    /**
     * The class holds no state, so one shared instance can be handed to every list that needs a
     * loading row.
     */
    internal companion object {
        val instance = LoadingItemContent()
    }
}
