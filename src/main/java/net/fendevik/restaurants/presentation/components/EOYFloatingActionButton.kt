/*
 * Renders a collapsible extended floating action button with a pill-shaped brush background, a
 * faint drawable overlay, a label shown only while expanded, and an icon that toggles the expanded
 * state. Tapping the button body calls onClick. The icon has its own click handler that only flips
 * the local flag, and the flag is kept across recreation.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.theme.AppColors
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.theme.ThemeSizes

@Composable
fun EOYFloatingActionButton(
    onClick: () -> Unit
) {
    // The button starts expanded. rememberSaveable stores this Boolean in saved instance state, so
    // the collapsed or expanded choice survives configuration changes.
    var isExpanded by rememberSaveable { mutableStateOf(true) }

    // The transparent background lets the brush background from the modifier show through.
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. When collapsed,
    // offset shifts drawing 35dp right without changing layout size. The overlay drawable is
    // painted at 10% alpha, scaled to fill the width and anchored at the start.
    ExtendedFloatingActionButton(
        backgroundColor = Color.Transparent,
        onClick = {
            onClick()
        },
        modifier = Modifier
            .offset(x = if (isExpanded) 0.dp else 35.dp)
            .padding(bottom = ThemeSizes.margin16)
            .background(
                brush = AppColors.eoyBrush,
                shape = RoundedCornerShape(50),
            )
            .paint(
                painter = painterResource(id = R.drawable.ic_fireworks),
                alignment = Alignment.CenterStart,
                alpha = 0.1f,
                contentScale = ContentScale.FillWidth
            ),
        text = {
            AnimatedVisibility(
                visible = isExpanded,
            ) {
                // The label overrides the theme's small paragraph style with a fixed 9sp size,
                // 12sp line height and W800 white text. AnimatedVisibility's default enter and
                // exit animations fade it and expand or shrink it, so the button width changes as
                // it toggles.
                Text(
                    text = stringResource(id = R.string.eoy_show_your_journey),
                    style = EvolvTheme.typography.paragraph.small.regular.copy(
                        fontSize = 9.sp,
                        lineHeight = 12.sp,
                        fontWeight = FontWeight.W800,
                        color = Color.White
                    ),
                    modifier = Modifier.padding(
                        horizontal = 6.dp
                    )
                )
            }
        },
        icon = {
            Icon(
                painter = if (isExpanded) {
                    // The icon resource follows the flag, so the icon differs between the expanded
                    // and collapsed states.
                    painterResource(id = R.drawable.ic_arrow_back_eoy)
                } else {
                    painterResource(id = R.drawable.ic_back_v2)
                },
                contentDescription = null,
                tint = AppColors.white,
                modifier = Modifier
                    .clickable {
                        // This path does not call onClick. Because clickable comes before size,
                        // the tappable area is the 25dp icon.
                        isExpanded = !isExpanded
                    }
                    .size(25.dp),
            )
        },
    )
}
