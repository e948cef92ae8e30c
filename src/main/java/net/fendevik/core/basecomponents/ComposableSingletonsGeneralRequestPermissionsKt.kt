/*
 * Holds one shared composable lambda with an empty body, so invoking it emits no UI.
 */
package net.fendevik.core.basecomponents

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGeneralRequestPermissionsKt {
  val lambda_1: @Composable () -> Unit = { }
}
