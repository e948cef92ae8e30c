/*
 * Holds one composable lambda that draws a 30 dp circular progress indicator in the theme's
 * progress color, with 20 dp of space above and below it.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.progressIndicatorColor

/**
 * As an object, its lambda is created once, and each reference to it gets that same instance.
 */
object `ComposableSingletons$SearchScreenKt` {

    // Loading indicator shown as the last list item while the next page is fetched
    val progressItemLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
                .size(30.dp),
            color = progressIndicatorColor
        )
    }
}
