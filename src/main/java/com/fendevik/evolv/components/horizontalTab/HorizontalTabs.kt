/*
 * Builds one clickable horizontal tab item: an optional icon, then a label with an optional badge
 * floated above it, all laid out in a centered row. Sizes, spacing, text styles and colors come
 * from HorizontalTabsProperties. Icon and Label both animate their color toward
 * contentColor(selected), so toggling selected fades the color rather than snapping it. The
 * private helpers are called only from TabItem.
 */
package com.fendevik.evolv.components.horizontalTab

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text

/**
 * Clip comes before background so the gradient fills only the badge shape. Padding comes last, so
 * it sits inside the filled area.
 */
@Composable
private fun Badge(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .clip(HorizontalTabsProperties.badgeShape)
            .background(HorizontalTabsProperties.Colors.badgeContainerColor)
            .padding(horizontal = HorizontalTabsProperties.BadgeHorizontalPadding),
        color = HorizontalTabsProperties.Colors.badgeColor,
        style = HorizontalTabsProperties.BadgeTextStyle
    )
}

@Composable
private fun Icon(painter: Painter, selected: Boolean, modifier: Modifier = Modifier) {
    // Each change of selected starts an animation from the current color toward the new target, so
    // quick toggles blend instead of jumping.
    val iconColor by animateColorAsState(HorizontalTabsProperties.contentColor(selected), label = "Icon color animation")
    // The named contentDescription and tint match only the imported foundation Icon, so this call
    // goes there rather than back into this private overload.
    Icon(painter, contentDescription = "Tab icon", modifier = modifier.size(HorizontalTabsProperties.TabIconSize), tint = iconColor)
}

@Composable
private fun Label(text: String, selected: Boolean, modifier: Modifier = Modifier): Unit {
    val labelColor by animateColorAsState(HorizontalTabsProperties.contentColor(selected), label = "Label color animation")
    Text(text, modifier, color = labelColor, style = HorizontalTabsProperties.TabLabelTextStyle)
}

@Composable
public fun TabItem(
    selected: Boolean,
    label: String,
    onClick : () -> Unit,
    modifier: Modifier = Modifier,
    icon : Painter? = null,
    badge :String? = null,
) {
    // Keyed on onClick, the wrapper lambda keeps the same identity across recompositions until a
    // different onClick arrives, and then a new wrapper is made.
    val onClickAction = remember(onClick) { { onClick() } }
    Row(
        modifier = modifier
            .clickable(
                onClick = onClickAction,
            )
            .padding(HorizontalTabsProperties.TabContentPadding),
        horizontalArrangement = Arrangement.spacedBy(HorizontalTabsProperties.TabItemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon the row has a single child, so TabItemSpacing adds no gap.
        if(icon!=null) Icon(icon,selected)
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // The badge floats above the label
            badge?.let {
                // offset moves the badge up by 15dp when drawn but leaves its measured size
                // unchanged. The Box is therefore sized by the larger of badge and label, and the
                // badge can extend past the row's top.
                Badge(it, Modifier.offset(y = (-15).dp))
            }
            // Because it is declared after the badge, the label draws on top wherever the two
            // overlap.
            Label(label, selected)
        }

    }
}
