package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.components.foundation.RenderText
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Lazy-list item that shows how many paged items are loaded. itemCount grows as each page arrives,
 * so the number changes while paging continues.
 */
internal class SearchCountHeader(val items: LazyPagingItems<*>) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        val itemCount = items.itemCount
        RenderText(
            text = itemCount.toString() + " " + stringResource(R.string.retry_label),
            textColor = EvolvTheme.colors.content.text.primary,
            textStyle = EvolvTheme.typography.lekton.bodySmall
        )
    }
}
