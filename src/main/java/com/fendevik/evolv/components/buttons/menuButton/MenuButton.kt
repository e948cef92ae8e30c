/*
 * Builds a one-row menu entry on BasicButton: an optional leading icon, a one-line label and a
 * fixed trailing icon from AppDrawables. Container and content colors come from
 * MenuButtonProperties according to enabled, and the shape is shared with ButtonProperties. The
 * private Image helper turns an optional tint into a ColorFilter. A null tint leaves the painter
 * drawn in its own colors.
 */
package com.fendevik.evolv.components.buttons.menuButton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.AppDrawables
import com.fendevik.evolv.components.buttons.BasicButton
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.foundation.Text

@Composable
fun MenuButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    enabled: Boolean = true
) = BasicButton(
    containerColor = MenuButtonProperties.containerColor(enabled),
    shape = ButtonProperties.Shape,
    contentPadding = MenuButtonProperties.ContentPadding,
    itemSpacing = MenuButtonProperties.ItemSpacing,
    size = MenuButtonProperties.zeroSize,
    elevation = MenuButtonProperties.borderWidth,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
) {
    // The leading icon keeps its own colors unless the button is disabled
    icon?.let { Image(icon, if (!enabled) MenuButtonProperties.contentColor(false, true) else null, MenuButtonProperties.iconSize, label) }
    Label(label, enabled)
    // The trailing icon always gets a tint and passes false as the second contentColor argument.
    // The leading icon passes true and is tinted only when disabled.
    Image(painterResource(AppDrawables.menuButtonTrailingIcon), MenuButtonProperties.contentColor(enabled, false), MenuButtonProperties.TrailingIconSize, label)
}

@Composable
private fun Image(painter: Painter, tint: Color? = null, size: Dp, label: String) {
    Image(painter, label, Modifier.size(size), colorFilter = tint?.let { ColorFilter.tint(it) })
}

@Composable
private fun Label(label: String, enabled: Boolean) {
    // maxLines = 1 with Ellipsis keeps a long label on a single line and cuts its end with an
    // ellipsis.
    Text(label, style = MenuButtonProperties.LabelTextStyle, color = MenuButtonProperties.contentColor(enabled, false), overflow = TextOverflow.Ellipsis, maxLines = 1)
}
