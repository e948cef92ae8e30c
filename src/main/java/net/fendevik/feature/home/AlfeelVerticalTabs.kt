/*
 * Renders a row of image-and-title tabs inside a Material 3 TabRow, with two layouts chosen by the
 * isVertical flag. AlFeelTabs builds one AlfeelTab per item and reports a click by wrapping the
 * tapped tab in OnVerticalTabSelected. It keeps no selection state, so the caller must pass the
 * new selectedIndex back in before the highlight and indicator move. AlfeelTab picks
 * HorizontalContent or VerticalContent, which only arrange the title and image slots and make them
 * clickable; AlfeelTabTitle and AlfeelTabImage fill those slots.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

/**
 * Stateless. selectedIndex drives both the indicator and each tab's isSelected, so it must be the
 * position of the chosen item in tabItems; for example, 0 selects the first item.
 */
@Composable
fun AlFeelTabs(
    modifier: Modifier = Modifier,
    onTabSelected: (OnVerticalTabSelected) -> Unit,
    tabItems: List<UiVerticalTab>,
    isVertical: Boolean,
    selectedTab: UiVerticalTab,
    selectedIndex: Int,
    selectedWidth: Dp,
    unselectedWidth: Dp,
) {
    // The transparent container and empty divider leave only the tabs and the indicator that
    // AlFeelTabIndicator builds for the current index. The 18.dp horizontal padding is added to
    // whatever modifier the caller passes.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.padding(horizontal = 18.dp),
        containerColor = Color.Transparent,
        indicator = { tabPositions -> AlFeelTabIndicator(selectedIndex)(tabPositions) },
        divider = {},
    ) {
        // Selection is compared by position, not by id, so reordering tabItems without updating
        // selectedIndex highlights a different tab.
        tabItems.forEachIndexed { index, tab ->
            // Keyed by tab id. Every tab gets the same width: selectedWidth in the vertical
            // layout, unselectedWidth otherwise.
            key(tab.id) {
                AlfeelTab(
                    tab = tab,
                    width = if (isVertical) selectedWidth else unselectedWidth,
                    isVertical = isVertical,
                    isSelected = index == selectedIndex,
                    onClick = { onTabSelected(OnVerticalTabSelected(tab)) },
                )
            }
        }
    }
}

@Composable
private fun VerticalContent(
    onClick: () -> Unit,
    title: @Composable () -> Unit,
    image: @Composable () -> Unit,
) {
    // With indication set to null, a press shows no visual feedback. The interaction source is
    // remembered, so the same instance is kept across recompositions.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(EvolvTheme.spacing.xLarge))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image()
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
        title()
    }
}

@Composable
private fun HorizontalContent(
    onClick: () -> Unit,
    title: @Composable () -> Unit,
    image: @Composable () -> Unit,
) {
    Column {
        // This xSmall gap sits above the row, outside its clipped and clickable area.
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xSmall))
        // Clip comes before clickable, so the press ripple stays inside the venus shape. Padding
        // comes after clickable, so the medium padding is part of the touch area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(EvolvTheme.shapes.venus)
                .clickable(onClick = { onClick() })
                .padding(EvolvTheme.spacing.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            image()
            Spacer(modifier = Modifier.width(EvolvTheme.spacing.small))
            title()
        }
    }
}

@Composable
private fun AlfeelTab(
    tab: UiVerticalTab,
    width: Dp,
    isVertical: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The caller fixes the width and the height wraps the content. In the vertical layout the
    // content is anchored to the bottom, so tabs of different heights line up along their lower
    // edge.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .width(width)
            .padding(bottom = EvolvTheme.spacing.large),
        contentAlignment = if (isVertical) Alignment.BottomCenter else Alignment.Center,
    ) {
        // The badge is declared before the content, so it is zIndex(1f) that draws it on top.
        // Without it, the content would cover the badge in the top-end corner.
        if (tab.isNew) {
            VerticalTabBadge(
                modifier = Modifier
                    .zIndex(1f)
                    .align(Alignment.TopEnd),
                label = stringResource(R.string.new_label),
            )
        }

        // Both layouts share the same click handling; only the arrangement differs.
        if (isVertical) {
            // When isVertical is true, the image and title sit side by side in a Row with a 36.dp
            // image. When it is false, they are stacked in a Column with a 56.dp image.
            HorizontalContent(
                onClick = { onClick() },
                title = {
                    AlfeelTabTitle(
                        text = tab.name,
                        selected = isSelected,
                    )
                },
                image = {
                    AlfeelTabImage(
                        url = tab.imageUrl,
                        size = 36.dp,
                        selected = isSelected,
                    )
                },
            )
        }

        // This condition is the opposite of the one above, so each tab emits exactly one content
        // layout.
        if (!isVertical) {
            VerticalContent(
                onClick = { onClick() },
                title = {
                    AlfeelTabTitle(
                        text = tab.name,
                        selected = isSelected,
                    )
                },
                image = {
                    AlfeelTabImage(
                        url = tab.imageUrl,
                        size = 56.dp,
                        selected = isSelected,
                    )
                },
            )
        }
    }
}

@Composable
private fun AlfeelTabTitle(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
) {
    // maxLines = 1 keeps every title on a single line however long the tab name is.
    Text(
        text = text,
        style = EvolvTheme.typography.paragraph.medium.regular,
        color = EvolvTheme
            .let {
                // The selected tab's title uses the accent color; every other tab uses the primary
                // content color.
                if (selected) {
                    it.colors.content.accent.primary
                } else {
                    it.colors.content.primary.color
                }
            },
        maxLines = 1,
    )
}

@Composable
private fun AlfeelTabImage(
    url: String,
    size: Dp,
    selected: Boolean,
) {
    // The image is a square of the given size, 36.dp or 56.dp as chosen in AlfeelTab, clipped to
    // the neptune shape.
    FendevikRemoteImage(
        modifier = Modifier
            .size(size)
            .clip(EvolvTheme.shapes.neptune),
        imageUrl = url,
    )
}
