/*
 * Fills all available space and centres a loading animation drawn in the colour given when the
 * instance was built.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import net.fendevik.core.ui.loading.LoadingAnimation

class LoadingContent(
    private val color: Color,
) {
    @Composable
    operator fun invoke() {
        // fillMaxSize makes the centring relative to the whole parent.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            LoadingAnimation(color = color)
        }
    }
}
