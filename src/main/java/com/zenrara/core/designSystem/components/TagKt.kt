/*
 * Renders small rounded tags as rows of content on a colored background. The slot overload owns
 * the shape, border, padding and content color; the second overload fills that slot with an
 * optional icon and then optional text, so both share one look. The border color defaults to the
 * background color, so the border blends in unless another color is passed.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PikTag(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    borderColor: Color = backgroundColor,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    content: @Composable RowScope.() -> Unit
) {
    val shape = RoundedCornerShape(4.dp)
    // Icon and Text read LocalContentColor by default, so the children take contentColor without
    // being passed it.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // Clip comes first so that the background is cut to the rounded corners, and padding comes
        // last so that it sits inside the border.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .clip(shape)
                .border(1.dp, borderColor, shape)
                .background(backgroundColor)
                .padding(horizontal = 4.dp, vertical = 2.dp)
        ) {
            content()
        }
    }
}

@Composable
fun PikTag(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    borderColor: Color = backgroundColor,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    iconRes: Int? = null,
    text: String? = null,
) {
    PikTag(
        modifier = modifier,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        contentColor = contentColor
    ) {
        // The icon, when present, comes before the text; spacedBy puts a 2 dp gap only between the
        // two, and with both null the tag is just an 8 by 4 dp padded box.
        iconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = "Coupon",
                modifier = Modifier.size(16.dp)
            )
        }
        text?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
