/*
 * Draws a floating cart button with an optional count badge over its top-end corner. A tap runs
 * the caller's click action first, then its logging action, then a short vibration. The badge
 * appears only when the count text is not empty.
 */
package net.fendevik.newmenupage.presentation.components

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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.extensions.smoothToVisible

@Composable
fun CartButton(
    icon: Int = R.drawable.ic_cart,
    backgroundColor: Color = AppColors.cartButtonBackground(),
    badgeColor: Color = AppColors.cartBadgeBackground(),
    cartNumber: String,
    logCartOpenedEvent: () -> Unit,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The vibrator is looked up again on every recomposition rather than kept, and the cast
    // expects the service to return a Vibrator.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    Box {
        // The 3 dp padding pulls the button in from the Box's top-end corner, and the badge is
        // later drawn over that corner.
        FloatingActionButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(3.dp),
            backgroundColor = backgroundColor,
            onClick = {
                onClick()
                logCartOpenedEvent()

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Vibrator.vibrate needs the VIBRATE permission, or it throws a
                    // SecurityException after both callbacks have already run.
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            80L, // duration in ms
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    vibrator.vibrate(80L)
                }
            }
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Cart",
                modifier = Modifier.align(Alignment.Center),
                tint = AppColors.cartIconTint()
            )
        }

        // An empty string hides the badge entirely. Any other text, such as "3", is shown as it
        // is, with no limit on length.
        if (cartNumber.isNotEmpty()) {
            // The background comes before the 1 dp padding, so the circle also covers that
            // padding. Because the badge is added after the button, it draws on top of it.
            Text(
                text = cartNumber,
                modifier = Modifier
                    .background(badgeColor, CircleShape)
                    .smoothToVisible()
                    .padding(1.dp)
                    .align(Alignment.TopEnd),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
