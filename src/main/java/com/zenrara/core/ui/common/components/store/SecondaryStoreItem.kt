/*
 * Renders one store entry as a row: a CardView built from the name and the given sizes, then a
 * column with the address, an optional open/closed dot with a label, and an optional favorite
 * badge. Theme colors are read in composable scope and passed as plain values into the Canvas draw
 * lambda, which calls drawIndicator. The rounded, clickable row sends every click through tap. The
 * isSelected, isEnabled and isFavorite flags decide which parts are emitted.
 */
package com.zenrara.core.ui.common.components.store

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.style
import com.zenrara.core.ui.ResourceIds
import com.zenrara.core.ui.common.components.cardView.CardView

/**
 * The width Float is passed to CardView as its size, and the height Dp is passed as its fontSize.
 * The name reaches the screen only through CardView. With the defaults (isSelected true, isEnabled
 * false, isOpen false), the dot row is shown in the negative color and the badge is not.
 */
@Composable
fun SecondaryStoreItem(
    width: Float,
    height: Dp,
    isSelected: Boolean = true,
    spacing: Dp = 8.dp,
    name: String = "",
    address: String = "",
    isOpen: Boolean = false,
    isFavorite: Boolean = false,
    isEnabled: Boolean = false,
    label: String = "",
    textStyle: TextStyle = MaterialTheme.typography.labelMedium,
    onClick: (() -> Unit)? = null
) {
    // MaterialTheme getters are composable, so they cannot be read inside the DrawScope lambda.
    // The colors must be captured here, before the Canvas is built.
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    val positiveContent = colorScheme.positiveContent
    val negativeContent = colorScheme.negativeContent

    Row(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // The row stays clickable even when onClick is null. In that case tap does nothing
                // on a click.
                tap(onClick)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // CardView is the first child, and the 12dp spacer separates it from the text column.
        CardView(
            name = name,
            size = width,
            fontSize = height
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The column is centered vertically against the card, while its own children stack from
        // the top.
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = address,
                color = colorScheme.onSurface,
                style = textStyle
            )
            if (isSelected) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // drawCircle is given no radius or center, so it fills the canvas's shorter
                    // side. This 10dp square gives a 5dp-radius dot in the middle.
                    Canvas(
                        modifier = Modifier.size(10.dp),
                        onDraw = {
                            drawIndicator(isOpen, positiveContent, negativeContent)
                        }
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = label,
                        color = colorScheme.onSurface,
                        style = typography.bodySmall
                    )
                }
            }
            // The badge needs both isEnabled and isFavorite. If isEnabled is true and isFavorite
            // is false, an empty Row is still emitted.
            if (isEnabled) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (isFavorite) {
                        val favoriteColor = positiveContent
                        val modifiedSpacing = spacing
                        // This spacer has only a height, so inside the horizontal Row it adds no
                        // gap. It only keeps the row at least spacing tall (8dp by default) when
                        // the badge is shorter.
                        Spacer(modifier = Modifier.height(modifiedSpacing))
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .wrapContentHeight()
                                .background(colorScheme.positiveContainer)
                                .padding(horizontal = 6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(DrawableResources.badgeIcon),
                                contentDescription = "",
                                tint = favoriteColor
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = stringResource(ResourceIds.badgeText),
                                color = favoriteColor,
                                style = style(typography)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Calls action only when it is non-null; a null action is a no-op.
 */
private fun tap(action: (() -> Unit)?) {
    action?.invoke()
}

/**
 * Fills a circle in the current draw bounds, using openColor when isOpen is true and closedColor
 * otherwise.
 */
private fun DrawScope.drawIndicator(
    isOpen: Boolean,
    openColor: Color,
    closedColor: Color
) {
    drawCircle(color = if (isOpen) openColor else closedColor)
}
