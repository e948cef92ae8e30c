/*
 * Exposes four composable slots that forward to the matching NewMenuPageLambda objects; the first
 * two pass their Brush on, and the last two take no argument.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

internal object NewMenuPageComposables {
    val lambda1: @Composable (Brush) -> Unit = { NewMenuPageLambda1.content(it) }
    val lambda2: @Composable (Brush) -> Unit = { NewMenuPageLambda2.content(it) }
    val lambda3: @Composable () -> Unit = { NewMenuPageLambda3.content() }
    val lambda4: @Composable () -> Unit = { NewMenuPageLambda4.content() }
}
