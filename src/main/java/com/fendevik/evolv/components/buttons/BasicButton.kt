/*
 * Draws a button as a horizontal row: it converts the elevation to pixels, pads outward by the
 * given size, and hands shape, color, a null third argument and the pixel elevation to
 * withSurface. It then makes that area clickable, pads the content inward and centers the children
 * with fixed spacing.
 */
package com.fendevik.evolv.components.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.withSurface

@Composable
internal fun BasicButton(
    containerColor: Color,
    elevation: Dp,
    shape: Shape,
    size: DpSize,
    onClick: () -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 0.dp,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // Elevation arrives in dp but withSurface takes pixels, so it is converted with the current
    // density; 4.dp at density 2f yields 8f.
    val elevationPx = with(LocalDensity.current) {
        elevation.toPx()
    }
    // Modifier order sets the layering. The size padding comes before withSurface and clickable,
    // so that extra area lies outside them; contentPadding comes last, so it spaces the content
    // inside the painted surface.
    Row(
        modifier = modifier
            // extra space around the surface that enlarges the touch target
            .padding(horizontal = size.width, vertical = size.height)
            .withSurface(
                shape,
                containerColor,
                null,
                elevationPx
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(
            itemSpacing,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content runs in RowScope, so children can use row-only modifiers such as weight.
        content()
    }
}
