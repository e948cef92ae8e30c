/*
 * Holds composable lambdas as shared values: one lazy-list item that draws a 10 dp tall spacer,
 * and three that draw nothing.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$AddCreditScreenKt` {
  /**
   * Its LazyItemScope receiver means it can only be called as the content of a lazy list item.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(10.dp))
  }

  /**
   * Empty body, so calling it emits no UI; lambda-3 and lambda-4 behave the same.
   */
  internal val `lambda-2`: @Composable () -> Unit = {}

  internal val `lambda-3`: @Composable () -> Unit = {}

  internal val `lambda-4`: @Composable () -> Unit = {}
}
