/*
 * Draws a 70dp-high menu tile with a title on top and, below it, an optional badge with caption
 * followed by an optional icon. Every tile is clickable and shows a bounded ripple, but when
 * onClick is null the tap does nothing and the ripple uses the inactive colour, so users can tell
 * inert tiles apart. The badge and caption appear only for a non-empty badge.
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
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * The caller must pass a modifier, since it has no default; icon is a drawable resource id and is
 * drawn only when non-null.
 */
@Composable
fun TopSideMenuItem(
    title: String,
    modifier: Modifier,
    @DrawableRes icon: Int? = null,
    badge: String? = null,
    caption: String? = null,
    textColor: Color = AppColors.primaryTextColor(),
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source survives recomposition and keeps ripple state tied
    // to this tile.
    val interactionSource = remember { MutableInteractionSource() }
    // Color.Unspecified lets the ripple fall back to its themed default, so only inert tiles get
    // the inactive colour.
    val ripple = rememberRipple(
        bounded = true,
        color = if (onClick == null) AppColors.inactiveRippleColor() else Color.Unspecified
    )
    // clickable is attached even without onClick, so the ripple still plays on every tap while the
    // safe call makes the tap a no-op.
    Box(
        modifier = modifier
            .height(70.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                onClick = { onClick?.invoke() },
            ),
    ) {
        // The 8dp padding sits inside the fixed 70dp height, so title plus badge row must fit in
        // 54dp.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = title,
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 19.sp,
                ),
            )
            // When a badge is shown, its weighted group fills the spare width and pushes the icon
            // to the end; without a badge, the icon sits at the start under the title.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Null and empty badges are both skipped here, and inside the branch badge is
                // smart-cast to a non-null String.
                if (!badge.isNullOrEmpty()) {
                    // SpaceBetween places the badge at the left and the caption at the right of
                    // the weighted area, 10dp before the icon.
                    Row(
                        modifier = Modifier
                            .padding(start = 5.dp, end = 10.dp)
                            .weight(1f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.End, verticalAlignment =
                            Alignment.Bottom
                        ) {
                            // The badge is always laid out left-to-right, whatever the locale.
                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                Text(
                                    modifier = Modifier.padding(end = 2.dp),
                                    text = badge,
                                    style = TextStyle(
                                        color = AppColors.primaryTextColor(),
                                        fontSize = 17.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = AppFonts.fontFamily,
                                        lineHeight = 24.sp,
                                    ),
                                )
                            }
                        }

                        // Inside this branch badge is always non-empty, so the text is the
                        // caption, or an empty string when caption is null.
                        Text(
                            text = if (badge.isNotEmpty() && caption != null) caption else "",
                            style = TextStyle(
                                color = AppColors.primaryTextColor(),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFonts.fontFamily,
                                lineHeight = 13.sp,
                            ),
                        )
                    }
                }
                // The title doubles as the image's content description for accessibility services.
                if (icon != null) {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = title,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(20.dp)
                    )
                }
            }
        }
    }
}
