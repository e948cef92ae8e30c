/*
 * Draws a one-line pill-shaped label: the chosen BadgeProperties size sets its shape, padding,
 * icon-to-text spacing and text style, and the chosen colors plus hierarchy set the container fill
 * and the content tint. Badge lays the pieces out in a Row. BadgeIcon and BadgeText both call
 * colors.getContentColor(hierarchy), so icons and text share one tint. The size tokens are member
 * extensions of BadgeProperties, so each one is read inside with(BadgeProperties).
 */
package com.fendevik.evolv.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text

@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier,
    size: BadgeProperties.Size = BadgeProperties.Size.Medium,
    hierarchy: BadgeProperties.Hierarchy = BadgeProperties.Hierarchy.Primary,
    colors: BadgeProperties.BadgeColors = BadgeProperties.BadgeColors.Blue,
    startIcon: Painter? = null,
    endIcon: Painter? = null,
) {
    // The caller's modifier comes first, so any padding or size it adds sits outside the badge.
    // clip precedes background so the fill follows the size's shape, and padding after background
    // keeps the content inset inside the filled area.
    Row(
        modifier = modifier.then(
            Modifier
                .clip(with(BadgeProperties) { size.getShape() })
                .background(colors.getContainerColor(hierarchy))
                .padding(with(BadgeProperties) { size.getContentPadding() })

        ),
        horizontalArrangement = Arrangement.spacedBy(
            with(BadgeProperties) { size.itemSpacing() },
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        startIcon?.let {
            // The leading icon is hidden on the smallest badge size
            if (size != BadgeProperties.Size.XSmall) {
                BadgeIcon(
                    painter = it,
                    colors = colors,
                    hierarchy = hierarchy
                )
            }
        }

        BadgeText(
            text = text,
            colors = colors,
            hierarchy = hierarchy,
            size = size
        )

        // Unlike the leading icon, the trailing icon is drawn at every size.
        endIcon?.let {
            BadgeIcon(
                painter = it,
                colors = colors,
                hierarchy = hierarchy
            )
        }
    }
}

@Composable
private fun BadgeIcon(
    painter: Painter,
    colors: BadgeProperties.BadgeColors,
    hierarchy: BadgeProperties.Hierarchy
) {
    Icon(
        painter = painter,
        contentDescription = "",
        modifier = Modifier.size(BadgeProperties.iconSize),
        tint = colors.getContentColor(hierarchy)
    )
}

@Composable
private fun BadgeText(
    text: String,
    colors: BadgeProperties.BadgeColors,
    hierarchy: BadgeProperties.Hierarchy,
    size: BadgeProperties.Size,
) {
    val textStyle = with(BadgeProperties) { size.getTextStyle() }

    // The label is capped at one line and ends in an ellipsis when it does not fit.
    Text(
        text = text,
        style = textStyle,
        color = colors.getContentColor(hierarchy),
        overflow = TextOverflow.Ellipsis,
        maxLines =  1,
    )
}
