/*
 * Draws a full-width header row with three slots: up to three leading actions, one centered middle
 * action and up to three trailing actions. Each present action goes through renderAction, which
 * picks an icon button or a menu button by item type. Both paths turn the item's HeaderIcon into a
 * Painter through loadPainter. A null group or a null action draws nothing, and its slot still
 * keeps its share of the width.
 */
package com.fendevik.evolv.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.buttons.menuButton.MenuButton
import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem
import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties.HeaderIcon

/**
 * The three slots are all weighted, so they split the whole width in the ratio 15:70:15. On a
 * 400dp row that gives 60dp, 280dp and 60dp, whether or not any actions are passed.
 */
@Composable
fun FloatingNavigationHeader(
    modifier: Modifier = Modifier,
    leadingActions: LeadingActions? = null,
    trailingActions: TrailingActions? = null,
    middleAction: MiddleAction? = null,

) {
    // IntrinsicSize.Min sizes the row to the height its tallest child needs. Then fillMaxHeight on
    // each slot stretches all three slots to that shared height, so their contents center on one
    // line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Leading actions
        Row(
            modifier = Modifier
                .weight(0.15f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.spacedBy(FloatingNavigationHeaderProperties.ItemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Actions are placed in first, second, third order with ItemSpacing between them. An
            // absent action takes no space and adds no gap.
            leadingActions?.firstAction?.let { navigationAction ->
                renderAction(navigationAction)
            }

            leadingActions?.secondAction?.let { navigationAction ->
                renderAction(navigationAction)
            }

            leadingActions?.thirdAction?.let { navigationAction ->
                renderAction(navigationAction)
            }
        }

        //Middle action
        Box(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxHeight()
                .wrapContentWidth(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center
        ) {
            // The box fills its slot's height but measures at its content's width, centered in the
            // slot, so the middle action sits at the row's center.
            middleAction?.action?.let { navigationAction ->
                renderAction(navigationAction)
            }

        }

        // Trailing actions
        Row(
            modifier = Modifier
                .weight(0.15f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.spacedBy(FloatingNavigationHeaderProperties.ItemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing group mirrors the leading one with the same weight, spacing and order.
            trailingActions?.firstAction?.let { navigationAction ->
                renderAction(navigationAction)
            }

            trailingActions?.secondAction?.let { navigationAction ->
                renderAction(navigationAction)
            }

            trailingActions?.thirdAction?.let { navigationAction ->
                renderAction(navigationAction)
            }
        }
    }
}

/**
 * Turns the icon into a Painter and passes it to IconButton. By default the button is primary,
 * medium and enabled.
 */
@Composable
private fun renderIconButton(
    icon: HeaderIcon,
    onClick: () -> Unit,
    style: IconButtonProperties.Style = IconButtonProperties.Style.Primary,
    size: IconButtonProperties.Size = IconButtonProperties.Size.Medium,
    enabled: Boolean = true
) {
    val painter = loadPainter(icon)

    IconButton(
        icon = painter,
        onClick = onClick,
        style = style,
        size = size,
        enabled = enabled
    )
}

@Composable
private fun renderAction(
    action: FloatingNavigationHeaderItem
) {
    // Icon items keep their own style and size. Text items become menu buttons, which take only a
    // label, click handler, icon and enabled flag.
    when (action) {
        is FloatingNavigationHeaderItem.IconItem -> {
            renderIconButton(
                icon = action.icon,
                onClick = action.onClick,
                style = action.style,
                size = action.size,
                enabled = action.enabled
            )
        }

        is FloatingNavigationHeaderItem.TextItem -> {
            val painter = loadPainter(action.icon)
            MenuButton(
                label = action.label,
                onClick = action.onClick,
                icon = painter,
                enabled = action.enabled
            )
        }
    }
}

@Composable
private fun loadPainter(icon: HeaderIcon): Painter {
    // A PainterHeaderIcon is used as given. A UrlHeaderIcon is loaded asynchronously by Coil from
    // its URL, through a painter remembered across recompositions.
    return when (icon) {
        is HeaderIcon.PainterHeaderIcon -> icon.painter
        is HeaderIcon.UrlHeaderIcon -> rememberAsyncImagePainter(model =icon.imageUrl)
    }
}
