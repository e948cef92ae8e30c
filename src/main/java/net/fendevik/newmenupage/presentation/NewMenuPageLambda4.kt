/*
 * Holds a composable that draws nothing, used by NewMenuPageComposables.lambda4.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable

internal object NewMenuPageLambda4 {
    val content: @Composable () -> Unit = {}
}
