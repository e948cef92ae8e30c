/*
 * Draws a floating cart button with an optional count badge, both aligned to the top-right of one
 * Box so the badge overlaps the button's corner. A tap runs the caller's click handler first, then
 * the logging callback, then a short vibration whose call depends on the platform level.
 */
package net.fendevik.menu.presentation.components

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.DrawableRes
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
import net.fendevik.extensions.badgeLayout

/**
 * cartNumber is drawn exactly as given, so any formatting, such as capping large counts, has to
 * happen before it is passed in.
 */
@Composable
fun CartButton(
  @DrawableRes iconRes: Int = R.drawable.ic_cart,
  containerColor: Color = AppColors.primaryColor(),
  backgroundColor: Color = AppColors.surfaceColor,
  cartNumber: String,
  logCartOpenedEvent: () -> Unit,
  onClick: () -> Unit,
) {
  // Looked up from the current context on every recomposition, but only used inside the click
  // handler.
  val vibrator = LocalContext.current.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

  Box {
    // The 3 dp padding shrinks the button inside its top-right slot, so the badge drawn later at
    // the same corner hangs over the button's edge.
    FloatingActionButton(
      modifier = Modifier
        .align(Alignment.TopEnd)
        .padding(3.dp),
      onClick = {
        onClick.invoke()
        logCartOpenedEvent.invoke()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // VibrationEffect exists only from API 26 (O) on, so this branch gives an 80 ms pulse at
          // the device's default strength.
          vibrator.vibrate(
            VibrationEffect.createOneShot(
              80,
              VibrationEffect.DEFAULT_AMPLITUDE,
            ),
          )
        } else {
          // Older platforms take only a raw duration in milliseconds, here the same 80 ms.
          vibrator.vibrate(80)
        }
      },
      backgroundColor = containerColor,
      content = {
        Icon(
          painter = painterResource(id = iconRes),
          contentDescription = "Cart",
          modifier = Modifier
            .align(Alignment.Center),
          tint = AppColors.onPrimaryColor,
        )
      },
    )
    // Only an empty string hides the badge; "0" or any other text is still drawn.
    if (cartNumber.isNotEmpty()) {
      // Placed after the button in the Box, so it is drawn on top of it.
      Text(
        modifier = Modifier
          .background(color = backgroundColor, shape = CircleShape)
          .badgeLayout()
          .padding(1.dp)
          .align(Alignment.TopEnd),
        text = cartNumber,
        color = androidx.compose.ui.graphics.Color.White,
        fontSize = 12.sp,
      )
    }
  }
}
