/*
 * Holds a shared lazy-list item that shows a red 30 dp circular progress indicator with 20 dp of
 * space above and below it. Because it is a single value on an object, every use gets the same
 * lambda instance.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

object SearchScreenComposables {

    val composable: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
                .size(30.dp),
            color = ThemeColors.red
        )
    }

}
