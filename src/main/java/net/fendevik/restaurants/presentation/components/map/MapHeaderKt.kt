/*
 * Draws a full-width white header row with a title and a close icon, and runs onDismiss when the
 * icon is tapped. The composable keeps no state except the remembered interaction source. The
 * caller decides what dismissing means. The outer Column adds no layout of its own beyond stacking
 * this single row.
 */
package net.fendevik.restaurants.presentation.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun MapHeader(
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
    ) {
        // The interaction source is remembered so the same instance survives recomposition. It is
        // handed to the icon's clickable, which uses it to drive the ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // The title's weight(1f) takes all width the icon leaves. The icon takes 20dp plus
            // 18dp of padding on each side, 56dp in all. The 52dp start padding offsets that
            // width, so the centred text sits near the middle of the whole row.
            Text(
                text = stringResource(StringResourceIds.title),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 52.dp,
                    ),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            )
            // Padding comes before clickable in the modifier chain, so only the inner 20dp icon
            // area reacts to taps. The unbounded ripple with a 25dp radius spreads past that area
            // into the padding.
            Icon(
                painter = painterResource(id = DrawableIds.closeIcon),
                contentDescription = stringResource(StringResourceIds.closeDescription),
                modifier = Modifier
                    .padding(
                        18.dp,
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = false,
                            radius = 25.dp
                        ),
                        onClick = {
                            onDismiss()
                        },
                    )
                    .size(20.dp),
                tint = ThemeColors.infoColor,
            )
        }
    }
}
