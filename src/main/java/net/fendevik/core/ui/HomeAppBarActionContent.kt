/*
 * Shows the search icon as the home app bar's action and passes its click on to the onDismiss
 * callback.
 */
package net.fendevik.core.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import net.fendevik.core.ui.appbar.components.SearchIcon

class HomeAppBarActionContent(private val onDismiss: () -> Unit) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        SearchIcon({ onDismiss() })
    }
}
