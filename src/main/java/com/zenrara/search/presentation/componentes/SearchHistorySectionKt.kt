/*
 * Shows a search-history block and a single search-suggestion row. The history block is a header
 * with a clear-all icon above a wrapping grid of chips. Each chip passes its own query string up
 * through onQueryClick or onRemoveQuery. Neither composable holds the list or changes it: callers
 * own the data and must recompose with new values after a removal or clear.
 */
package com.zenrara.search.presentation.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikAssistChip
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.search.SearchResources

/**
 * Stateless: the header and clear icon are drawn even when suggestions is empty, in which case the
 * chip grid simply has no content.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
public fun SearchHistorySection(
                                modifier: Modifier = Modifier,
                                suggestions: List<String> = listOf(),
                                onClearAll: () -> Unit,
                                onRemoveQuery: (String) -> Unit,
                                onQueryClick: (String) -> Unit,
) {
    val spacing = MaterialTheme.spacing
    // animateContentSize on the column smooths height changes when chips are added or removed; the
    // horizontal medium padding frames both the header and the grid.
    Column(modifier = modifier
        .animateContentSize()
        .fillMaxWidth()
        .padding(horizontal = spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The title takes weight 1f, so it fills the leftover width and pushes the 16 dp icon to
        // the right edge.
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Text(modifier = Modifier.weight(1f),
                    text = stringResource(SearchResources.searchHistoryTitle),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall)
                Icon(painter = painterResource(DrawableResources.deleteIcon),
                    contentDescription = "delete icon",
                    modifier = Modifier.size(16.dp).composed {
                        // Click handling without a ripple indication
                        val interactionSource = remember { MutableInteractionSource() }
                        // Only the tap calls onClearAll; the remember keeps one interaction source
                        // across recompositions of this composed modifier.
                        combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = {},
                            onClick = { onClearAll() }
                        )
                    },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            })
        // Fixed 12 dp gap between the header and the chip grid, separate from the theme spacing
        // used elsewhere.
        Spacer(modifier = Modifier.height(12.dp))
        // Chips wrap onto new lines with at most five per line, for example seven queries give
        // lines of 5 and 2, and a line breaks sooner if the width runs out.
        FlowRow(modifier = Modifier
            .animateContentSize()
            .fillMaxWidth(),
            maxItemsInEachRow = 5,
            horizontalArrangement = Arrangement.spacedBy(spacing.small),
            verticalArrangement = Arrangement.spacedBy(spacing.small),
            content = {

                suggestions.forEach {
                    // Each chip's lambdas capture that chip's string, so duplicate queries give
                    // separate chips that report the same text.
                    PikAssistChip(modifier = Modifier.animateContentSize(),
                        onClick = { onQueryClick(it) },
                        showIcon = true,
                        onIconClick = { onRemoveQuery(it) },
                        label = it)
                }
            })

    }

}



/**
 * One tappable line showing a search icon and a suggestion, cut to one line with an ellipsis.
 */
@Composable
internal fun SearchSuggestion(
                              modifier: Modifier = Modifier,
                              suggestion: String,
                              onClick: () -> Unit,
) {
    val spacing = MaterialTheme.spacing
    // Because clickable comes before padding, the touch area includes the padding; the caller's
    // modifier is applied after the row is already full width.
    Row(modifier = Modifier
        .clickable(onClick = { onClick() })
        .fillMaxWidth()
        .then(modifier)
        .padding(horizontal = spacing.medium, vertical = spacing.extraSmall),
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Icon(painter = painterResource(DrawableResources.searchIcon),
                contentDescription = "Search icon",
                tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(text = suggestion,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge)
        })


}
