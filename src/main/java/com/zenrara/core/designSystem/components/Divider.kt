package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.divider

/**
 * Horizontal, sheet and vertical dividers. Each defaults to the theme's divider color.
 */
@Composable
fun PikDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.divider,
    thickness: Dp = 1.dp,
) {
    HorizontalDivider(modifier, thickness, color)
}

/**
 * Defaults to a 3.5 dp thickness. Before PikDivider draws it, the modifier is clipped to a
 * rounded shape and given a width of 27 dp.
 */
@Composable
fun PikSheetDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.divider,
    thickness: Dp = 3.5.dp,
) {
    PikDivider(modifier.clip(CircleShape).width(27.dp), color, thickness)
}

/**
 * Same defaults as PikDivider, with a 1 dp thickness.
 */
@Composable
fun PikVerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.divider,
    thickness: Dp = 1.dp,
) {
    VerticalDivider(modifier, thickness, color)
}
