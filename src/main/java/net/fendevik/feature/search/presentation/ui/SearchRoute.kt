package net.fendevik.feature.search.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.search.presentation.data.SearchEvent
import net.fendevik.feature.search.searchRoute

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    searchNavigationAction: (SearchEvent) -> Unit,
) {
    // Forwards the caller's callback unchanged; this wrapper holds no state.
    searchRoute(modifier, navigationAction = searchNavigationAction)
}
