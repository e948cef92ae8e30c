/*
 * Adds full-row items to a search screen's lazy grid: three empty-state blocks, a spacer and a
 * result-count line. Each public function takes the caller's LazyGridScope and appends exactly one
 * item. Each item's span is the grid's maxLineSpan, so it fills a whole line whatever the column
 * count. Nothing is stored between calls, so items appear in the order the caller invokes these
 * functions. Text comes from string resources, formatted with the query or the counts passed in.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.buildHighlightedTexts
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.search.SearchResources

/**
 * Appends one centered item: an image, a title with searchQuery formatted into
 * searchAllEmptyTitle, and, only when showSetLocationButton is true, an underlined text button
 * that calls onSetLocation.
 */
fun addSearchAllEmptyView(
    scope: LazyGridScope,
    searchQuery: String,
    onSetLocation: () -> Unit,
    showSetLocationButton: Boolean
) {
    // The span lambda runs in LazyGridItemSpanScope, where maxLineSpan is the number of columns in
    // the line; a three-column grid gives this item a span of 3.
    scope.item(span = { allEmptyViewSpan() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The gap above the image is this spacer's height plus one spacedBy gap, which adds up
            // to two itemSpacing units.
            Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing))
            LoadImage(resourceId = DrawableResources.noSearchResults)
            Text(
                text = stringResource(SearchResources.searchAllEmptyTitle, searchQuery),
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // When this is false, no button is composed and the column ends with the title.
            if (showSetLocationButton) {
                PikTextButton(
                    text = stringResource(SearchResources.searchEmptyButtonText),
                    textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                    onClick = onSetLocation
                )
            }
        }
    }
}

/**
 * Sets the span to the line's full width, so the item sits alone on its row.
 */
private fun LazyGridItemSpanScope.allEmptyViewSpan() =
    GridItemSpan(maxLineSpan)

/**
 * Uses the same layout as addSearchAllEmptyView but formats searchResultsEmptyTitle and has no
 * button; a trailing spacer adds space below the title.
 */
fun addSearchResultsEmptyView(
    scope: LazyGridScope,
    searchQuery: String
) {
    scope.item(span = { resultsEmptyViewSpan() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing))
            LoadImage(resourceId = DrawableResources.noSearchResults)
            Text(
                text = stringResource(SearchResources.searchResultsEmptyTitle, searchQuery),
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing))
        }
    }
}

private fun LazyGridItemSpanScope.resultsEmptyViewSpan() =
    GridItemSpan(maxLineSpan)

/**
 * Places two header texts above the image: a count line with displayed and total in that order,
 * then a title with the query, and after the image a fixed body text.
 */
fun addSearchStoresEmptyView(
    scope: LazyGridScope,
    total: Int,
    displayed: Int,
    searchQuery: String
) {
    scope.item(span = { storesEmptyViewSpan() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same quantity resource as addSearchCount, but here it is plain text with no
            // highlighting.
            Text(
                text = stringResource(
                    SearchResources.searchStoresEmptyQuantityTitle,
                    displayed,
                    total
                ),
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            // This text fills the width and sets no textAlign, so it does not use the
            // TextAlign.Center the other texts set.
            Text(
                text = stringResource(
                    SearchResources.searchStoresEmptyTitle,
                    searchQuery
                ),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.labelLarge
            )

            Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing))
            LoadImage(resourceId = DrawableResources.noSearchResults)
            Text(
                text = stringResource(SearchResources.searchStoresEmptyBody),
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing))
        }
    }
}

private fun LazyGridItemSpanScope.storesEmptyViewSpan() =
    GridItemSpan(maxLineSpan)

/**
 * Appends a full-row empty item one itemSpacing tall, so the gap it adds does not depend on the
 * column count.
 */
fun addSpacer(scope: LazyGridScope) {
    scope.item(
        span = { spacerSpan() },
        content = { Spacer(Modifier.height(MaterialTheme.spacing.itemSpacing)) }
    )
}

private fun LazyGridItemSpanScope.spacerSpan() =
    GridItemSpan(maxLineSpan)

/**
 * Shows current and total in the same resource string that addSearchStoresEmptyView uses, with the
 * numbers in that order.
 */
fun addSearchCount(scope: LazyGridScope, total: Int, current: Int) {
    scope.item(span = { searchCountSpan() }) {
        // The same numbers are also passed as strings for highlighting; current 5 and total 12
        // give listOf("5", "12"), styled with the onSurface color and the labelSmall weight, while
        // the rest of the text uses outline.
        val countText =
            stringResource(SearchResources.searchStoresEmptyQuantityTitle, current, total)
        Text(
            // Both numbers are highlighted within the count text
            text = buildHighlightedTexts(
                countText,
                listOf(current.toString(), total.toString()),
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.typography.labelSmall.fontWeight
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Spans every column, so the count line gets its own row above or below the grid cells around it.
 */
private fun LazyGridItemSpanScope.searchCountSpan() =
    GridItemSpan(maxLineSpan)
