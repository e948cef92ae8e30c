/*
 * Shows the industries as a grid of category cards, drawn from the view model's state flow. Each
 * frame reads the latest state, reports any auth failure to the navigator, and draws the app bar.
 * It then shows a loading indicator and an error banner when the state asks for them, above a
 * two-column grid of the loaded items.
 */
package com.zenrara.industries.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.industries.AuthEventListener
import net.fendevik.R
import com.zenrara.industries.presentation.component.CategoryItem
import com.zenrara.industries.presentation.data.IndustriesViewState

/**
 * The Categories tab (its route wrapper calls it; the screen itself is not in the first commit): the
 * industries the view model loads, each a [CategoryItem] card that opens the industry's
 * sub-categories, laid out as [SubCategoryScreen] lays out those.
 */
@Composable
fun CategoriesScreen(
    navigator: AuthEventListener,
    viewModel: IndustriesViewModel,
) {
    // A fresh IndustriesViewState is the initial value, so the first frame draws before the flow
    // emits. Reading .value makes every emission recompose the screen.
    val uiState = viewModel.industries.collectAsState(IndustriesViewState()).value

    // This sits in the composition body, not in an effect, so onAuthFailed runs again on each
    // recomposition while authException stays in the state.
    uiState.authException?.let { navigator.onAuthFailed(it) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        pikAppBar(modifier = Modifier.statusBarsPadding(), title = stringResource(R.string.categories_title))

        // The indicator, the banner and the grid do not exclude each other, so all three can be on
        // screen at once.
        if (uiState.isLoading) {
            ShowLoadingIndicator()
        }

        uiState.error?.let {
            ErrorBanner(it.message, it.onRetry, it.onDismiss)
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = safeNavigationBarPaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Null data draws an empty grid. Each card's click passes that item's id and name to
            // the navigator.
            items(uiState.data.orEmpty()) { item ->
                CategoryItem(item = item, onClick = { navigator.onOrderRemoved(item.id, item.name) })
            }
        }
    }
}
