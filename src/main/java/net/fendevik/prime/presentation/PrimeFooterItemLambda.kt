package net.fendevik.prime.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.prime.presentation.components.PrimeComponent

/**
 * Renders a Prime component item whose button opens the voucher bottom sheet.
 */
class PrimeFooterItemLambda(
 private val scope: CoroutineScope,
 private val sheetState: ModalBottomSheetState
) {
 @Composable
 fun LazyItemScope.renderItem() {
  Spacer(modifier = Modifier.height(10.dp))
  val title = stringResource(id = StringResourceIds.footerTitle)
  val subTitle = stringResource(id = StringResourceIds.footerSubtitle)
  val buttonText = stringResource(id = StringResourceIds.footerButton)
  val painter = painterResource(id = DrawableIds.footerImage)
  // The button only opens the sheet and sends no view-model event.
  PrimeComponent(
   title = title,
   massage = subTitle,
   buttonText = buttonText,
   componentImage = painter,
   imageModifier = Modifier.padding(end = 25.dp),
   onClick = {
    changeStateAndLaunch(scope = scope, sheetState = sheetState)
   }
  )
 }

 private fun changeStateAndLaunch(scope: CoroutineScope,
                                  sheetState: ModalBottomSheetState) {
  // The callback is not a suspend function, so the show is launched in the given scope and stops
  // if that scope is cancelled.
  scope.launch {
   sheetState.show()
  }
 }
}
