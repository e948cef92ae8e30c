/*
 * Draws GroceryCategoriesListHeader in an AnimatedVisibility scope, sized to its content, with
 * theme padding and a theme background.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

class StoreInfoHeaderLambda {
  @Composable
  fun AnimatedVisibilityScope.invoke() {
    GroceryCategoriesListHeader(
      modifier = Modifier.wrapContentSize()
        .padding(horizontal = EvolvTheme.spacing.e(), vertical = EvolvTheme.spacing.e())
        .background(EvolvTheme.colors.e().e().a())
    )
  }
}
