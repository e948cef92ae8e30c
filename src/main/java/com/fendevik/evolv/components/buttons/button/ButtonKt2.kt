/*
 * Draws a single-line button whose shape, colors, elevation, padding, spacing and icon size all
 * come from ButtonProperties, chosen by style and size. Button looks up the default colors for the
 * style, lays a caller's optional builder over them and hands the results to BasicButton. The
 * content is placed in order: an optional leading icon, the label, then an optional trailing icon.
 * Icon and Label are private helpers that apply the size's icon size and label style.
 */
package com.fendevik.evolv.components.buttons.button

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.components.buttons.BasicButton
import com.fendevik.evolv.components.foundation.Text

@Composable
fun Button(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    style: ButtonProperties.Style = ButtonProperties.Style.Primary,
    size: ButtonProperties.Size = ButtonProperties.Size.Medium,
    enabled: Boolean = true,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    builder: (ButtonProperties.ButtonColors.ButtonColorsBuilder.() -> Unit)? = null
) {
    // This depends only on style, which is a remember key, so the cached colors always match it.
    val defaultButtonColors = ButtonProperties.defaultButtonColors(style)
    // Colors are rebuilt only when the builder or the style changes
    val buttonColors = remember(builder, style) {
        ButtonProperties.ButtonColors.copy(
            defaultColors = defaultButtonColors,
            build = fun ButtonProperties.ButtonColors.ButtonColorsBuilder.() {
                builder?.invoke(this)
            }
        )
    }
    // Each color getter is passed enabled, so toggling it switches colors without rebuilding
    // buttonColors.
    BasicButton(
        containerColor = buttonColors.containerColor(enabled),
        elevation = with(ButtonProperties) { style.elevation(enabled) },
        shape = ButtonProperties.Shape,
        size = with(ButtonProperties) { size.touchTargetSize() },
        contentPadding = with(ButtonProperties) { size.contentPadding() },
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        itemSpacing = with(ButtonProperties) { size.itemSpacing() },
        content = {
            leadingIcon?.let {
                // Both icons reuse the label as their content description.
                Icon(
                    painter = leadingIcon,
                    iconColor = buttonColors.iconColor(enabled),
                    size = size,
                    label = label
                )
            }
            Label(
                label = label,
                size = size,
                textColor = buttonColors.contentColor(enabled),
                modifier = Modifier.weight(1f, false)
            )
            trailingIcon?.let {
                Icon(
                    painter = trailingIcon,
                    iconColor = buttonColors.iconColor(enabled),
                    size = size,
                    label = label
                )
            }
        }
    )
}

@Composable
private fun Icon(
    iconColor: Color,
    size: ButtonProperties.Size,
    painter: Painter,
    label: String
) {
    // The name is fully qualified because an unqualified Icon would resolve to this private
    // function and call itself.
    com.fendevik.evolv.components.foundation.Icon(
        painter = painter,
        contentDescription = label,
        modifier = Modifier.Companion.size(with(ButtonProperties) { size.iconSize() }),
        tint = iconColor
    )
}

@Composable
private fun Label(
    label: String,
    size: ButtonProperties.Size,
    textColor: Color,
    modifier: Modifier = Modifier,

    ) {
    // With weight(1f, false) from the caller, a long label shrinks to leave room for the icons
    // rather than stretching, and is clipped to one line.
    Text(
        text = label,
        color = textColor,
        overflow = TextOverflow.Clip,
        maxLines = 1,
        style = with(ButtonProperties) { size.labelStyle() },
        modifier = modifier,
    )
}
