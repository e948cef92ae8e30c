/*
 * Holds a composable that draws nothing, used by NewMenuPageComposables.lambda3.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable

internal object NewMenuPageLambda3 {
    val content: @Composable () -> Unit = {}
}
