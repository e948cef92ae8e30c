/*
 * Wraps composable content in a Box with vertical padding taken from the theme's spacing, so
 * callers get the same top and bottom space.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun PaddedBoxContent(content: @Composable () -> Unit) {
    Box(modifier = Modifier.padding(vertical = EvolvTheme.spacing.verticalPadding)) {
        content()
    }
}
