/*
 * Declares a composable function with an empty body, so calling it renders nothing.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.runtime.Composable

@Composable
fun OrderDetailsShimmer() {
}
