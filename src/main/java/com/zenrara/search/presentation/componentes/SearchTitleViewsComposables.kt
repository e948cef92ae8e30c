/*
 * Builds the search title cell for a lazy grid, with a centered image above a centered line of
 * text. The `var` property defaults to a lambda that enters SearchTitleHeaderItem with `with`,
 * which makes its Content extension callable; that extension also needs a LazyGridItemScope
 * receiver. Assigning another lambda replaces what the grid shows in this cell.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.search.SearchResources

object SearchTitleViewsComposables {
    var searchTitleComposable:
            @Composable
            LazyGridItemScope.() -> Unit = {
        with(SearchTitleHeaderItem) {
            Content()
        }
    }

    object SearchTitleHeaderItem {
        @Composable
        fun LazyGridItemScope.Content() {
            val spacing = MaterialTheme.spacing
            // Full width plus CenterHorizontally centers the image and the text within the whole
            // cell. spacedBy(spacing.small) puts the theme's small gap between them, and the
            // horizontal padding matches the products title.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.horizontal),
                verticalArrangement = Arrangement.spacedBy(spacing.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoadImage(DrawableResources.searchTitleImage)

                // TextAlign.Center centers every wrapped line of the title, not only the block as
                // a whole.
                Text(
                    text = stringResource(SearchResources.searchTitle),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
