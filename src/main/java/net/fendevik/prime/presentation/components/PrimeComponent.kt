/*
 * Draws a card with a thin rounded border: a column of text on the left and an image supplied by
 * the caller on the right. The column stacks the title, then massage, then a tappable pill made of
 * buttonText and a small tinted icon. Only the pill calls onClick; tapping elsewhere on the card
 * does nothing. Colors and fonts are read from ThemeColors and getCurrentFontFamily on every
 * composition, so they follow the current theme.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.featureFlags.FeatureFlags

/**
 * The card holds no state of its own, so it redraws whenever its arguments change. The caller sets
 * the image's size and placement through imageModifier.
 */
@Composable
fun PrimeComponent(
    title: String,
    massage: String,
    buttonText: String,
    componentImage: Painter,
    imageModifier: Modifier,
    onClick: () -> Unit
) {
    // Despite its name, borderColor is the outer row's whole modifier chain. The border and the
    // clip use the same 8.dp corners, so the 0.5.dp outline follows the rounded edge and children
    // such as the image are cut to that same shape.
    val borderColor = Modifier
        .fillMaxWidth()
        .border(0.5.dp, ThemeColors.borderColor, RoundedCornerShape(8.dp))
        .clip(shape = RoundedCornerShape(8.dp))

    // SpaceBetween pushes the text column to the start and the image to the end, and
    // CenterVertically centers the image against the column's height.
    Row(
        modifier = borderColor,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16.dp padding applies only to the text column, so the image touches the card edge
        // unless imageModifier adds spacing.
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = getCurrentFontFamily(),
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = massage,
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                )
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Order matters here. Clipping before clickable keeps the ripple inside the 6.dp
            // shape. Padding after clickable makes the padded area part of the touch target. The
            // fill color depends on FeatureFlags.isRemoteFeature61.
            Row(
                modifier = Modifier
                    .background(
                        if (FeatureFlags.isRemoteFeature61) ThemeColors.dividerColor else Color(
                            0xFFFFF3F2
                        ), shape = RoundedCornerShape(6.dp)
                    )
                    .clip(shape = RoundedCornerShape(6.dp))
                    .clickable { onClick() }
                    .padding(horizontal = 11.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and the icon share ThemeColors.red. The text gets it through its style
                // and the icon through a tint filter, which replaces the drawable's own colors.
                Text(
                    text = buttonText,
                    style = TextStyle(
                        color = ThemeColors.red,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = getCurrentFontFamily(),
                    )
                )
                // The icon is fixed at 20.dp whatever the drawable's own size, and spacedBy in the
                // parent row leaves 10.dp between it and the label.
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(DrawableIds.drawableSmallK),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(color = ThemeColors.red)
                )
            }
        }

        // ContentScale.Fit scales componentImage to fit inside the bounds that imageModifier gives
        // it while keeping its aspect ratio.
        Image(
            painter = componentImage,
            modifier = imageModifier,
            contentDescription = "",
            contentScale = ContentScale.Fit
        )
    }
}
