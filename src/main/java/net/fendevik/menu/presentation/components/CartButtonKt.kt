/*
 * Draws a floating cart button with an optional count badge laid over its top-right corner. A tap
 * runs onClick, then logCartOpenedEvent, then an 80 ms vibration, in that fixed order. The caller
 * formats the badge text, for example "3", and an empty string hides the badge.
 */
package net.fendevik.menu.presentation.components

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.circleLayout

@Composable
fun CartButton(
    iconRes: Int = DrawableIds.cart,
    containerColor: Color = ThemeColors.cartButtonColor,
    contentColor: Color = ThemeColors.cartBadgeColor,
    cartNumber: String,
    logCartOpenedEvent: () -> Unit,
    onClick: () -> Unit
) {
    // The vibrator is looked up from the current context on every recomposition rather than
    // remembered.
    val context = LocalContext.current
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    Box {
        // The button and the badge both align to TopEnd of the Box, so the badge sits over the
        // button's corner.
        FloatingActionButton(
            onClick = {
                onClick.invoke()
                logCartOpenedEvent.invoke()
                // Short haptic feedback when the cart is opened
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above, the one-shot effect gives 80 ms at the device's default
                    // strength.
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            80,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    // Below API 26, only the duration overload exists, so the same 80 ms is passed
                    // without an amplitude.
                    vibrator.vibrate(80)
                }
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(3.dp),
            backgroundColor = containerColor
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "Cart",
                modifier = Modifier.align(Alignment.Center),
                tint = ThemeColors.iconTint
            )
        }
        // The badge is emitted after the button inside the same Box, so it is drawn on top. It
        // appears only when cartNumber is non-empty.
        if (cartNumber.isNotEmpty()) {
            // The modifier order matters here: the circular background is applied before the
            // layout and padding modifiers, so the circle covers the padded text.
            Text(
                text = cartNumber,
                modifier = Modifier
                    .background(contentColor, CircleShape)
                    .circleLayout()
                    .padding(1.dp)
                    .align(Alignment.TopEnd),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}
