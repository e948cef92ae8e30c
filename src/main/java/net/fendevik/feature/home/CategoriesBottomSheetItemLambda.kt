/*
 * Draws the heading row of the categories bottom sheet as a LazyItemScope extension, so it can
 * only be called inside a lazy list item.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import androidx.compose.ui.res.stringResource

object CategoriesBottomSheetItemLambda {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Bottom padding keeps the title apart from the category items below it.
        Text(
            modifier = Modifier.padding(bottom = EvolvTheme.spacing.large),
            text = stringResource(R.string.home_categories_title),
            style = EvolvTheme.typography.heading.large,
        )
    }
}
