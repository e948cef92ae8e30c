/*
 * Holds fixed pieces of Compose content for the prime gift screen: a full-width header image and
 * three captions, each a styled text followed by vertical space, plus two empty blocks. The first
 * four run in LazyItemScope, so they are meant to be placed as items of a lazy list. Strings and
 * the drawable are looked up from resources during composition, so the captions follow the current
 * locale. The object's values capture no state, so each lambda is created once and can be reused
 * by every screen that refers to it.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

// Composable content shared by the prime gift screen.
internal object `ComposableSingletons$PrimeGiftScreenKt` {
  // Header image of the gift list followed by a spacer.
  val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    val painter = painterResource(
      id = R.drawable.ic_prime_gift
    )
    val contentDescription = stringResource(
      id = R.string.lbl_prime_gift
    )
    Image(
      painter = painter,
      contentDescription = contentDescription,
      modifier = Modifier.fillMaxWidth()
    )
    Spacer(
      modifier = Modifier.height(16.dp)
    )
  }

  /**
   * Caption for the R.string.lbl_from_opt section, in 15 sp light text with the body colour and
   * app font, then 12 dp of space. The next two captions repeat this style exactly, so a change to
   * the caption look must be made in all three.
   */
  val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(
            id = R.string.lbl_from_opt
          ),
      style = TextStyle(
        color = AppColors.body,
        fontSize = 15.sp,
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fontFamily
      )
    )
    Spacer(
      modifier = Modifier.height(12.dp)
    )
  }

  /**
   * The same caption layout for R.string.lbl_message_optional.
   */
  val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(
            id = R.string.lbl_message_optional
          ),
      style = TextStyle(
        color = AppColors.body,
        fontSize = 15.sp,
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fontFamily
      )
    )
    Spacer(
      modifier = Modifier.height(12.dp)
    )
  }

  /**
   * The same caption layout for R.string.payment_method; its 12 dp gap is smaller than the 16 dp
   * gap below the header image.
   */
  val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(
            id = R.string.payment_method
          ),
      style = TextStyle(
        color = AppColors.body,
        fontSize = 15.sp,
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fontFamily
      )
    )
    Spacer(
      modifier = Modifier.height(12.dp)
    )
  }

  // Empty content.
  val `lambda-5`: @Composable () -> Unit = {
  }

  // Empty content.
  val `lambda-6`: @Composable () -> Unit = {
  }
}
