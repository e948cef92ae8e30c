/*
 * Draws a pill-shaped reels button whose label the user can collapse by tapping its small toggle
 * icon. The expanded or collapsed flag is kept in saveable local state. Collapsing hides the label
 * with an animation, swaps the icon drawable and shifts the whole button 35 dp to the right. The
 * label text comes from getLocalizedTitle, which reads AppConfig and falls back to a string
 * resource.
 */
package net.fendevik.reels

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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ReelsFloatingActionButton(isRefund: Boolean, onClick: () -> Unit) {
    // The button starts expanded. rememberSaveable keeps this flag through configuration changes
    // and saved-instance-state restoration.
    var isVisible by rememberSaveable { mutableStateOf(true) }
    // The background colour is transparent so that the rounded background and the faint image at
    // 10% alpha, both drawn through the modifier, show instead. The bottom padding lifts the
    // button by ThemeSizes.appBarHeight.
    ExtendedFloatingActionButton(
        icon = {
            AnimatedVisibility(visible = isVisible) {
                // The label sits in the icon slot, so when it is hidden only the toggle icon stays
                // in the button.
                Text(
                    text = getLocalizedTitle(
                        isRefund, stringResource(StringResourceIds.return_exchange)
                    ),
                    color = ThemeColors.buttonContent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        },
        text = {
            val icon: Painter = if (isVisible)
                painterResource(DrawableIds.ic_reels_collapse) else painterResource(DrawableIds.ic_reels_expand)
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        // This tap only expands or collapses the button. The icon's own clickable
                        // consumes the tap, so tapping the icon does not call onClick.
                        isVisible = !isVisible
                    }
                    .size(25.dp),
                tint = ThemeColors.buttonContent,
            )
        },
        onClick = onClick,
        modifier = Modifier
            .offset(x = if (!isVisible) 35.dp else 0.dp)
            .padding(bottom = ThemeSizes.appBarHeight)
            .background(ThemeColors.buttonBackground, RoundedCornerShape(50))
            .paint(
                painter = painterResource(DrawableIds.reels_button_background),
                contentScale = ContentScale.Fit,
                alignment = Alignment.Center,
                alpha = 0.1f
            ),
        backgroundColor = Color.Transparent
    )
}

/**
 * Picks the refund value when isRefund is true and the cancellation value otherwise. A null or
 * blank configured value falls back to defaultTitle. For example, isRefund = false with
 * cancellationPolicyUrl = "  " returns defaultTitle.
 */
private fun getLocalizedTitle(isRefund: Boolean, defaultTitle: String): String {
    return when (isRefund) {
        true -> AppConfig.refundPolicyUrl?.takeIf { it.isNotBlank() } ?: defaultTitle
        false -> AppConfig.cancellationPolicyUrl?.takeIf { it.isNotBlank() } ?: defaultTitle
    }
}
