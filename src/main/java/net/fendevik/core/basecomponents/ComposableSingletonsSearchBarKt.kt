/*
 * Holds one shared composable lambda that draws the cancel drawable as a 14 dp icon, labelled
 * "Clear Search" for accessibility services.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.R

internal object ComposableSingletonsSearchBarKt {
  /**
   * Color.Unspecified makes Icon apply no tint, so the drawable keeps its own colors.
   */
  val lambda_1: @Composable () -> Unit = {
      Icon(painter = painterResource(R.drawable.ic_cancel), contentDescription = "Clear Search", modifier = Modifier.size(14.dp), tint = Color.Unspecified)
  }
}
