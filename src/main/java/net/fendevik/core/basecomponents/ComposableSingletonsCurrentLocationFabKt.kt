/*
 * Holds one shared composable lambda that draws the current-location drawable as a 35 dp icon,
 * tinted with the app's checked-checkbox color.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

internal object ComposableSingletonsCurrentLocationFabKt {
  /**
   * The content description is null, so accessibility services announce no label for this icon.
   */
  val lambda_1: @Composable () -> Unit = {
      Icon(painter = painterResource(R.drawable.ic_current_location), contentDescription = null, modifier = Modifier.size(35.dp), tint = AppColors.checkboxChecked())
  }
}
