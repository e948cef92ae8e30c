/*
 * Holds one shared composable lambda so AnimatedVisibility content can reuse the notice card.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ExceedPlayLimitNotifiSingletons {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        ExceedPlayLimitNotifiContent.render(this)
    }
}
