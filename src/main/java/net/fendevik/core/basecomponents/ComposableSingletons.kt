/*
 * Holds one composable lambda that fills its available space and centres a red circular progress
 * indicator in it. Because it is an object property, the same lambda instance is handed to every
 * caller.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import net.fendevik.core.theme.ThemeColors

internal object ComposableSingletons {
    val lambda = @Composable {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center),
                color = ThemeColors.red
            )
        }
    }
}
