/*
 * Search screen entry point that passes every result-click event on to the caller's navigation
 * callback unchanged.
 */
package net.fendevik.feature.search.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.search.presentation.data.SearchEvent
import net.fendevik.feature.search.SearchRoute

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    searchNavigationAction: (SearchEvent) -> Unit,
) {
    // The modifier is passed by position, so it must stay the first parameter of SearchRoute.
    SearchRoute(modifier, onResultClick = searchNavigationAction)
}
