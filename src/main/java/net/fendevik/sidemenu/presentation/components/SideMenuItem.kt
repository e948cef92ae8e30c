/*
 * Draws one side-menu row: a bordered, rounded 44dp bar with an optional leading icon, a title
 * that fills the free width, and an optional trailing area. Whether the trailing area appears
 * depends on the subtitle, onTrailingClick and selected. The whole bar and the trailing area each
 * have their own click target and ripple. Nothing is remembered except the interaction sources, so
 * the row mirrors its arguments on each recomposition.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * With all defaults, the row has no icon and no trailing area, draws a 1dp error-coloured border,
 * and is spaced 20dp from each side with 12dp below it.
 */
@Composable
fun SideMenuItem(
    title: String,
    @DrawableRes iconRes: Int? = null,
    subtitle: String? = null,
    selected: Boolean = false,
    onTrailingClick: (() -> Unit)? = null,
    textColor: Color = ThemeColors.surfaceDark,
    borderColor: Color = ThemeColors.errorColor,
    borderWidth: Dp = 1.dp,
    padding: PaddingValues = PaddingValues(
        start = 20.dp, top = 0.dp, end = 20.dp, bottom = 12.dp
    ),
    onClick: (() -> Unit)? = null,
) {
    // Modifier order matters: the caller's padding is applied outside the border, and clip comes
    // after the background but before clickable, so the press ripple is cut to the 8dp rounded
    // corners.
    Row(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .height(44.dp)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(Color.White)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                // Without a click handler the ripple uses the theme's fallback colour
                indication = ripple(
                    bounded = true,
                    color = if (onClick == null) ThemeColors.rippleColor else Color.Unspecified
                ),
                onClick = { onClick?.invoke() },
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null iconRes draws no image, and the title then begins 12dp from the border.
        iconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = title,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(20.dp)
            )
        }
        // weight(1f) gives the title all the width left over after the icon and the trailing area,
        // which keeps the trailing area pushed to the end.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .wrapContentWidth(),
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                    lineHeight = 19.sp
                ),
            )
        }

        // The trailing row is built when the subtitle is non-empty, when onTrailingClick is set,
        // or when selected is true. Its own click is enabled only when onTrailingClick is set. A
        // subtitle made only of spaces still creates this row, but AnimatedVisibility then shows
        // no text inside it.
        if (!subtitle.isNullOrEmpty() || onTrailingClick != null || selected) Row(
            modifier = Modifier
                .padding(start = 5.dp, end = 10.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 20.dp),
                    enabled = onTrailingClick != null,
                    onClick = { onTrailingClick?.invoke() },
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text is shown only for a non-blank subtitle.
            AnimatedVisibility(!subtitle.isNullOrBlank(), enter = fadeIn()) {
                // orEmpty keeps the Text non-null, although this branch is visible only when the
                // subtitle has content.
                Text(
                    text = subtitle.orEmpty(),
                    style = TextStyle(
                        color = ThemeColors.red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = currentFontFamily,
                        lineHeight = 16.sp
                    )
                )
            }

            // Both conditions must hold. For example, selected true with no onTrailingClick draws
            // no icon. The content description falls back to the title only for a null subtitle,
            // so an empty subtitle string gives an empty description.
            if (onTrailingClick != null && selected) {
                Icon(
                    painter = painterResource(id = DrawableIds.trailingIcon),
                    contentDescription = subtitle ?: title,
                    modifier = Modifier.size(16.dp),
                    tint = ThemeColors.red
                )
            }

        }
    }

}
