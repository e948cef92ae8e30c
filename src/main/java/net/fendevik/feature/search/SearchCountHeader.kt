/*
 * A lazy-list header composable that shows how many items a paging list holds, in the theme's
 * primary content colour and small paragraph type.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class SearchCountHeader(val items: LazyPagingItems<*>) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val itemCount = items.itemCount
        // With 12 items loaded this reads "12 " followed by the label string, and the number rises
        // as further pages load.
        Text(
            text = itemCount.toString() + " " + stringResource(SearchStringRes.retryLabel),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.small.regular
        )
    }
}
