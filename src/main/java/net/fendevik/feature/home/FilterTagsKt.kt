/*
 * Draws filter tags as chips in a horizontally scrolling row. FilterTags keeps the scroll state
 * and hands the list to buildLazyRow, which renders one FilterTagsItem per tag and passes the
 * clicked tag back up. Selection is read from each tag and only changes colors, border and a
 * trailing icon, so the caller owns and updates it.
 */
package net.fendevik.feature.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun FilterTagsItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    label: String,
    isSelected: Boolean,
    onClicked: () -> Unit,
) {
    // Selection swaps in the accent surface and on-color content in place of the secondary surface
    // and primary content.
    val bg: Color = if (isSelected) EvolvTheme.colors.surface.accent.value1 else EvolvTheme.colors.surface.secondary.color
    val text: Color = if (isSelected) EvolvTheme.colors.content.primary.onColor else EvolvTheme.colors.content.primary.color
    // Selected chips get no visible border (width 0 dp and a transparent color), while unselected
    // ones get a 0.5 dp light border.
    val borderWidth: Dp = if (isSelected) 0.dp else 0.5.dp
    val shape = EvolvTheme.shapes.earth

    // Clip comes before clickable so the press ripple stays inside the shape, and padding comes
    // last so the background and the touch area both include it.
    Row(
        modifier =
        modifier
            .clip(shape)
            .clickable(onClick = onClicked)
            .border(width = borderWidth, color = if (isSelected) Color.Transparent else EvolvTheme.colors.border.light, shape = shape)
            .background(color = bg)
            .padding(
                horizontal = EvolvTheme.spacing.medium,
                vertical = EvolvTheme.spacing.small,
            ),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No tint is applied, so the drawable keeps its own colors; a null iconRes leaves only the
        // label.
        iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        Text(
            modifier = Modifier.padding(horizontal = EvolvTheme.spacing.xSmall),
            style = EvolvTheme.typography.label.large,
            text = label,
            color = text,
        )
        // The check icon shows only when the tag is selected and is tinted like the label.
        if (isSelected) {
            Icon(
                painter = painterResource(id = HomeIconResources.selectedTagIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = text,
            )
        }
    }
}

/**
 * Keys are tag ids, so each id must be unique in the list because LazyRow rejects duplicate keys.
 * A null content type puts every chip in the same reuse pool.
 */
internal fun LazyListScope.buildLazyRow(
    filterTags: List<FilterTag>,
    onClicked: (FilterTag) -> Unit,
) {
    items(
        count = filterTags.size,
        key = { index -> filterTags[index].id },
        contentType = { null },
    ) { index ->
        val tag = filterTags[index]
        // tag.name is passed to stringResource, so it must be a string resource id.
        FilterTagsItem(
            iconRes = tag.icon,
            label = stringResource(tag.name),
            isSelected = tag.isSelected,
            onClicked = {
                onClicked(tag)
            },
        )
    }
}

@Composable
fun FilterTags(
    filterTags: List<FilterTag>,
    selectedIndex: Int,
    onClicked: (FilterTag) -> Unit,
) {
    val state: LazyListState = rememberLazyListState()

    // Bring the selected tag into view whenever the tags change
    LaunchedEffect(filterTags) {
        // Only filterTags is the effect's key. A new selectedIndex with an equal list does not
        // scroll, and a new list cancels any scroll still running.
        state.animateScrollToItem(selectedIndex)
    }

    LazyRow(
        state = state,
        contentPadding = PaddingValues(horizontal = EvolvTheme.spacing.large),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        content = { buildLazyRow(filterTags, onClicked) },
    )
}
