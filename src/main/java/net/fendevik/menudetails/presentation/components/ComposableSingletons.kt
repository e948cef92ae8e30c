/*
 * Keeps two composable lambdas that emit no UI, each held as a single shared instance.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.runtime.Composable

object ComposableSingletons {

  // Empty composable lambdas from MenuTags.
  object MenuTagsKt {
    val menuTagsLambda1: @Composable () -> Unit = {}

    val menuTagsLambda2: @Composable () -> Unit = {}
  }
}
