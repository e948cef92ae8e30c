/*
 * Draws a floating cart button with an optional count badge over its top-right corner. A tap runs
 * the caller's click handler, then the cart-opened logging callback, then a short vibration. The
 * click lambda is remembered so a new one is built only when one of its three inputs changes.
 */
package net.fendevik.newmenupage.presentation.components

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.addFifthWidthModifier

@Composable
fun CartButton(
    @DrawableRes iconRes: Int = R.drawable.ic_cart,
    containerColor: Color = ThemeColors.red,
    badgeColor: Color = ThemeColors.badgeColor,
    cartNumber: String,
    logCartOpenedEvent: () -> Unit,
    onClick: () -> Unit
) {
  // The vibrator is read from the composition's context here and passed into the click action, so
  // a tap does not look it up again.
  val vibrator = LocalContext.current.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  Box {
    // Keying on all three captured values means a changed handler or vibrator yields a new lambda.
    // Otherwise the same instance is given to the button on every recomposition.
    val onClickAction = remember(onClick, logCartOpenedEvent, vibrator) {
      { invokeAndVibrate(onClick, logCartOpenedEvent, vibrator) }
    }
    FloatingActionButton(
      modifier = Modifier.align(Alignment.TopEnd).padding(3.dp),
      backgroundColor = containerColor,
      onClick = onClickAction
    ) {
      Icon(
        modifier = Modifier.align(Alignment.Center),
        painter = painterResource(iconRes),
        contentDescription = "Cart",
        tint = ThemeColors.iconTint,
      )
    }

    // An empty string hides the badge completely. Any non-empty text, such as "3", is drawn as
    // given over the button's top-right corner.
    if (cartNumber.isNotEmpty()) {
      Text(
        text = cartNumber,
        modifier = Modifier
          .background(badgeColor, CircleShape)
          .addFifthWidthModifier()
          .padding(1.dp)
          .align(Alignment.TopEnd),
        color = Color.White,
        fontSize = 12.sp
      )
    }
  }
}

/**
 * The steps run in a fixed order on the calling thread: the click handler first, then logging,
 * then vibration.
 */
private fun invokeAndVibrate(
  onClick: () -> Unit,
  logCartOpenedEvent: () -> Unit,
  vibrator: Vibrator) {
  onClick()
  logCartOpenedEvent()
  // VibrationEffect exists only from API 26 (O). Both branches vibrate for 80 ms, and older
  // devices use the duration-only overload.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    vibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE))
  } else {
    vibrator.vibrate(80)
  }
}
