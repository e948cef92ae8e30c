/*
 * Renders a fixed-height, clickable menu tile in Jetpack Compose, with a title on top and, below
 * it, an optional label/value block and an optional icon. TopSideMenuItem builds the layout. When
 * showValueInsideTitle is set, it passes the combined label-and-value text to
 * formatValueWithLabel, which reads the ambient layout direction to choose the word order. The
 * tile is clickable even without a handler: a null onClick only switches the ripple color and
 * turns taps into no-ops.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun TopSideMenuItem(
    title: String,
    modifier: Modifier,
    @DrawableRes icon: Int? = null,
    label: String? = null,
    value: String? = null,
    color: Color = ThemeColors.surfaceDark,
    showValueInsideTitle: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier is applied before the fixed 70dp height. The ripple uses
    // ThemeColors.inactiveRipple when onClick is null, and Color.Unspecified otherwise, so the
    // ripple falls back to its default color.
    Box(
        modifier = modifier
            .height(70.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = if (onClick == null) ThemeColors.inactiveRipple else Color.Unspecified
                ),
                onClick = { onClick?.invoke() }
            )
    ) {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {

            // Only the title uses the color parameter; every label and value text below is always
            // drawn in ThemeColors.surfaceDark.
            Text(
                text = title,
                modifier = Modifier.wrapContentWidth(),
                style = TextStyle(
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    lineHeight = 19.sp
                )
            )

            // The icon follows the label block in this row. When no label is shown, nothing takes
            // the remaining width, so the icon sits right after the padding instead of at the far
            // end.
            Row {
                // Label and value, shown only when a label is present
                if (!label.isNullOrEmpty()) {
                    // weight(1f) makes the label block fill all width the icon leaves, pushing the
                    // icon to the row's end.
                    Row(
                        modifier = Modifier
                            .padding(start = 5.dp, end = 10.dp)
                            .weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // In combined mode, formatValueWithLabel returns an empty string when
                            // value is null or empty, so the label disappears too. In split mode,
                            // the label stays visible on its own.
                            if (showValueInsideTitle) {
                                // Single text with label and value
                                Text(
                                    text = formatValueWithLabel(label, value),
                                    style = TextStyle(
                                        color = ThemeColors.surfaceDark,
                                        fontSize = 17.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = currentFontFamily,
                                        lineHeight = 24.sp
                                    )
                                )
                            } else {
                                // Label is always laid out left-to-right
                                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                    // Only this label text is forced left-to-right. The value text
                                    // after it still follows the surrounding layout direction.
                                    Text(
                                        text = label,
                                        modifier = Modifier.padding(end = 2.dp),
                                        style = TextStyle(
                                            color = ThemeColors.surfaceDark,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = currentFontFamily,
                                            lineHeight = 24.sp
                                        )
                                    )
                                }
                                // The outer check already guarantees a non-empty label, so this
                                // shows value when it is non-null and an empty Text otherwise.
                                Text(
                                    text = if (label.isNotEmpty()&&value!=null)value else "",
                                    style = TextStyle(
                                        color = ThemeColors.surfaceDark,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = currentFontFamily,
                                        lineHeight = 13.sp
                                    )
                                )
                            }
                        }
                    }
                }
                // The title doubles as the icon's content description.
                if (icon!= null)
                    Image(
                        painterResource(id = icon),
                        contentDescription = title,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(20.dp)
                    )
            }
        }
    }
}

@Composable
fun formatValueWithLabel(label: String?, value: String?): String {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    return if (!value.isNullOrEmpty()) {
        if (isRtl) {
            "${label ?: ""} $value"  // RTL order
        } else {
            "$value ${label ?: ""}"  // LTR order
        }
    } else {
        ""
    }
}
