/*
 * Draws a row of home tabs that switch between a bordered card look (expanded) and an
 * image-over-title look (collapsed), with a selection indicator below the collapsed row.
 * VerticalTabs picks sizes and spacing from isExpanded, renders one HomeTab per item in a Row, and
 * overlays SelectedHomeTab at the bottom of the same Box. HomeTab sends each tab to
 * HorizontalTabContent or VerticalTabContent, and both fill their slots with VerticalTabTitle and
 * VerticalTabImage. Taps go up as OnVerticalTabSelected wrapping the tapped tab, while
 * tab.isSelected, selectedTab and selectedIndex all come from the caller and must agree with one
 * another.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

@Composable
internal fun VerticalTabs(
    modifier: Modifier = Modifier,
    onTabSelected: (OnVerticalTabSelected) -> Unit,
    tabItems: List<UiVerticalTab>,
    isExpanded: Boolean,
    selectedTab: UiVerticalTab,
    selectedIndex: Int,
    collapsedTabHeight: Dp,
    expandedTabHeight: Dp
) {
    // This value sets the outer Box's height, so expanded mode uses tabWidthMedium as the strip
    // height and collapsed mode uses tabWidthXLarge.
    val tabWidth = if (isExpanded) {
        tabWidthMedium
    } else {
        tabWidthXLarge
    }

    // Passed to HomeTab as its height argument, where it sets each tab's width.
    val tabMaxHeight = if (isExpanded) {
        expandedTabHeight
    } else {
        collapsedTabHeight
    }

    // Expanded tabs keep fixed small gaps, while collapsed tabs share the full row width evenly.
    val arrangement = if (isExpanded) {
        Arrangement.spacedBy(EvolvTheme.spacing.small)
    } else {
        Arrangement.SpaceEvenly
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(tabWidth)
            .background(Color.Transparent),
        contentAlignment = if (isExpanded) {
            // When collapsed, the row sits on the bottom edge, the same edge the indicator is
            // aligned to.
            Alignment.Center
        } else {
            Alignment.BottomCenter
        }
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .fillMaxWidth()
                .zIndex(1f)
                .padding(
                    start = EvolvTheme.spacing.small,
                    end = EvolvTheme.spacing.small
                ),
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (tab in tabItems) {
                // Keying by id ties each tab's composition state, such as its remembered
                // interaction source, to that tab rather than to its position in the list.
                key(tab.id) {
                    HomeTab(
                        tab = tab,
                        height = tabMaxHeight,
                        isExpanded = isExpanded,
                        isSelected = tab.isSelected,
                        onClick = {
                            onTabSelected(OnVerticalTabSelected(tab))
                        }
                    )
                }
            }
        }
        // Aligned to the bottom of the Box and drawn below the tabs because of the Row's zIndex.
        SelectedHomeTab(
            modifier = Modifier.align(Alignment.BottomCenter),
            isExpanded = isExpanded,
            selectedTab = selectedTab,
            tabHeight = collapsedTabHeight,
            selectedIndex = selectedIndex,
            tabCount = tabItems.size
        )
    }
}


/**
 * Draws nothing while expanded. When collapsed, selectedIndex picks one of three indicator
 * positions: index 0 goes to Start, index 2 goes to End, and any other index, including negative
 * values or 3 and above, falls back to Start.
 */
@Composable
private fun SelectedHomeTab(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    selectedTab: UiVerticalTab,
    tabHeight: Dp,
    selectedIndex: Int,
    tabCount: Int
) {
    if (!isExpanded) {
        // Indicator position follows the selected tab index
        val alignment = when (selectedIndex) {
            0 -> BoxAlignment.Start
            1 -> {
                // With tabs [A, B] and B selected the indicator goes to End, and with [A, B, C]
                // and B selected it goes to Center.
                if (tabCount == 2) {
                    BoxAlignment.End
                } else {
                    BoxAlignment.Center
                }
            }

            2 -> BoxAlignment.End
            else -> BoxAlignment.Start
        }
        // The indicator is not drawn when the selected tab has no expandedTabLineColor entry.
        val lineColor = selectedTab.expandedTabLineColor.firstOrNull() ?: return

        // The empty content lambda means the shape receives no child content, only the two colours
        // and the alignment.
        SelectedVerticalTabShape(
            modifier = modifier.fillMaxWidth(),
            selectedColor = EvolvTheme.colors.surface.primary.color,
            unselectedColor = lineColor,
            alignment = alignment,
            content = {}
        )
    }
}

/**
 * Exactly one branch renders, because the two conditions are opposites. Both looks show the same
 * title and image, with a 32dp image when expanded and 52dp when collapsed. isSelected affects
 * only the expanded look.
 */
@Composable
private fun HomeTab(
    tab: UiVerticalTab,
    height: Dp,
    isExpanded: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .width(
                height
            ),
        contentAlignment = Alignment.Center
    ) {

        if (isExpanded) {
            HorizontalTabContent(
                isSelected = isSelected, onClick = { onClick() }, iconContent = {
                    VerticalTabTitle(text = tab.name)
                }, spacerContent = {
                    VerticalTabImage(imageUrl = tab.imageUrl, imageSize = 32.dp)
                }
            )
        }

        if (!isExpanded) {
            VerticalTabContent(
                onClick = { onClick() },
                iconContent = {
                    VerticalTabTitle(text = tab.name)
                },
                spacerContent = {
                    VerticalTabImage(imageUrl = tab.imageUrl, imageSize = 52.dp)
                }
            )
        }
    }
}

/**
 * Puts the image (spacerContent) above the title (iconContent) in a column of height
 * tabWidthLarge. Clip comes before clickable, so the touch area follows the venus shape.
 * indication = null means a press shows no visual feedback. remember keeps the same interaction
 * source across recompositions.
 */
@Composable
private fun VerticalTabContent(
    onClick: () -> Unit,
    iconContent: @Composable () -> Unit,
    spacerContent: @Composable () -> Unit
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Column(
        modifier = Modifier
            .clip(EvolvTheme.shapes.venus)
            .height(tabWidthLarge)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                onClick()
            }
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        spacerContent()
        Spacer(
            modifier = Modifier.height(
                EvolvTheme.spacing.xSmall
            )
        )
        iconContent()
    }
}

/**
 * Puts the image (spacerContent) to the left of the title (iconContent) in a pill of height
 * tabWidthSmall. A selected tab gets a 1.5dp border painted with the gradientPrimary brush, and an
 * unselected one gets width 0dp with gradientSecondary.
 */
@Composable
private fun HorizontalTabContent(
    isSelected: Boolean,
    onClick: () -> Unit,
    iconContent: @Composable () -> Unit,
    spacerContent: @Composable () -> Unit,
) {
    val borderWidth = if (isSelected) {
        1.5.dp
    } else {
        0.dp
    }

    val borderColor = if (isSelected) {
        HomeColors.gradientPrimary
    } else {
        HomeColors.gradientSecondary
    }


    // The order matters here. The white background is clipped to the earth shape, the border is
    // drawn on that same shape, clickable covers the whole pill including the border, and the
    // final padding insets only the content.
    Row(
        modifier = Modifier
            .height(
                tabWidthSmall
            )
            .fillMaxWidth()
            .clip(
                shape = EvolvTheme.shapes.earth
            )
            .background(
                color = Color.White
            )
            .border(
                width = borderWidth,
                brush = borderColor,
                shape = EvolvTheme.shapes.earth
            )
            .clickable {
                onClick()
            }
            .padding(
                EvolvTheme.spacing.xSmall
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        spacerContent()

        Spacer(
            modifier = Modifier.width(
                EvolvTheme.spacing.xSmall
            )
        )

        iconContent()
    }
}

/**
 * Sizes the image to an imageSize square before clipping it to the sun shape.
 */
@Composable
private fun VerticalTabImage(
    imageUrl: String,
    imageSize: Dp
) {
    FendevikRemoteImage(
        modifier = Modifier
            .size(
                size = imageSize,
            )
            .clip(
                shape = EvolvTheme.shapes.sun
            ),
        imageUrl = imageUrl
    )
}

/**
 * Internal rather than private, so other files in the module can reuse it. Titles are limited to
 * one line, so longer names are cut.
 */
@Composable
internal fun VerticalTabTitle(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text = text,
        maxLines = 1,
        style = EvolvTheme.typography.label.small,
    )

}
