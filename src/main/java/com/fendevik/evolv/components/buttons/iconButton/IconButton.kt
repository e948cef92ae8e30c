/*
 * Builds an icon-only button on top of BasicButton. Its container color, shape, padding,
 * touch-target size and elevation all come from IconButtonProperties, chosen by the style, size
 * and enabled arguments. The private Icon helper then sizes and tints the painter from the same
 * three inputs.
 */
package com.fendevik.evolv.components.buttons.iconButton

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.fendevik.evolv.components.buttons.BasicButton
import com.fendevik.evolv.components.foundation.Icon

/**
 * with(IconButtonProperties) brings the extension members of Style and Size into scope. Container
 * color and elevation both take enabled, so a disabled button looks different without any extra
 * state.
 */
@Composable
fun IconButton(
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: IconButtonProperties.Style = IconButtonProperties.Style.Primary,
    size: IconButtonProperties.Size = IconButtonProperties.Size.Medium,
    enabled: Boolean = true
) = BasicButton(
    containerColor = with(IconButtonProperties) { style.containerColor(enabled) },
    shape = IconButtonProperties.shape,
    contentPadding = with(IconButtonProperties) { size.contentPadding() },
    size = with(IconButtonProperties) { size.touchTargetSize() },
    elevation = with(IconButtonProperties) { style.elevation(enabled) },
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
) { Icon(style, size, enabled, icon, "") }

@Composable
private fun Icon(
    style: IconButtonProperties.Style,
    size: IconButtonProperties.Size,
    enabled: Boolean,
    painter: Painter,
    contentDescription: String?
) {
    // This call goes to the foundation Icon, not to the private helper, because its first argument
    // is a Painter rather than a Style.
    Icon(
        painter,
        contentDescription,
        Modifier.size(with(IconButtonProperties) { size.iconSize() }),
        with(IconButtonProperties) { style.contentColor(enabled) }
    )
}
