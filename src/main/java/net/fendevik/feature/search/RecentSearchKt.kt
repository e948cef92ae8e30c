/*
 * Renders recent searches as a header row, with a title and a delete-all icon, above a staggered
 * grid that holds one item per search string. It also provides a standalone chip drawn on a
 * rounded, elevated surface. The caller owns the list and both click callbacks: onSearchItemClick
 * is passed to every grid item, and the icon calls onDeleteAllClick.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
public fun SearchChip(text: String, onClick: () -> Unit) {
    // The same shape is given to the surface and to the chip content, so both use the 20dp
    // corners.
    val shape = RoundedCornerShape(20.dp)
    Surface(
        shape = shape,
        color = EvolvTheme.colors.surface.primary.color,
        shadowElevation = 4.dp,
    ) {
        SearchChipContent(shape, onClick, text).content()
    }
}

/**
 * Adds one grid item per index of recentSearches, so an empty list adds none and only the header
 * shows. The click lambda is noinline because it is handed to a constructor instead of being
 * called inline.
 */
private inline fun LazyStaggeredGridScope.RecentSearchGridContent(
    recentSearches: List<String>, noinline onSearchItemClick: (String) -> Unit
) {
    items(recentSearches.size) { index ->
        RecentSearchItemContent(recentSearches, onSearchItemClick).itemContent(this, index)
    }
}

@Composable
public fun RecentSearchScreen(
    recentSearches: List<String>,
    onSearchItemClick: (String) -> Unit,
    onDeleteAllClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = EvolvTheme.spacing.large,
                    vertical = EvolvTheme.spacing.small,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(SearchStringRes.recentSearchesTitle),
                style = EvolvTheme.typography.heading.small
            )
            Icon(
                painter = painterResource(SearchIconRes.deleteAll),
                contentDescription = "Delete all",
                modifier = Modifier.clickable { onDeleteAllClick() }
            )
        }

        // Inside the Column, the grid takes the height left below the header. Adaptive cells fit
        // as many columns as allow each to be at least 80dp wide, so wider screens get more
        // columns.
        LazyVerticalStaggeredGrid(
            modifier = Modifier.fillMaxSize(),
            columns = StaggeredGridCells.Adaptive(minSize = 80.dp),
            contentPadding = PaddingValues(
                horizontal = EvolvTheme.spacing.large,
                vertical = EvolvTheme.spacing.small,
            ),
            verticalItemSpacing = EvolvTheme.spacing.small,
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
        ) {
            RecentSearchGridContent(recentSearches, onSearchItemClick)
        }
    }
}
