/*
 * Shows the sub-industries of one industry as a three-column grid, driven by the view model's
 * sub-industry state. The public composable collects that state and asks the view model once to
 * load the given industry. It also routes auth failures and pending product navigation to the
 * navigator. It then hands the state and callbacks to the internal overload, which only draws.
 * Tapping a grid item sends an OnSubIndustrySelected action back to the view model.
 */
package com.zenrara.industries.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.industries.AuthEventListener
import com.zenrara.industries.presentation.component.SubCategoryItem
import com.zenrara.industries.presentation.data.IndustriesAction
import com.zenrara.industries.presentation.data.SubIndustriesViewState

@Composable
fun SubCategoryScreen(
    navigator: AuthEventListener,
    viewModel: IndustriesViewModel,
    industryId: Long?,
    industryName: String?,
) {
    // An empty SubIndustriesViewState is used until the flow emits, and each emission recomposes
    // the screen.
    val uiState = getUiState(viewModel.subIndustries.collectAsState(SubIndustriesViewState()))

    // This runs during composition, so onAuthFailed is called again on every recomposition while
    // authException stays set.
    uiState.authException?.let { navigator.onAuthFailed(it) }

    // The Unit key makes the load run once when the screen enters composition. A null industryId
    // is sent as 0L.
    LaunchedEffect(Unit) {
        viewModel.onAction(IndustriesAction.OnIndustrySelected(industryId ?: 0L))
    }

    // OnDismiss is sent straight after navigating. If the view model does not clear
    // navigateToProducts in response, every recomposition navigates again.
    uiState.navigateToProducts?.let {
        navigator.onOrderAdded(it.first, it.second)
        viewModel.onAction(IndustriesAction.OnDismiss)
    }

    SubCategoryScreen(
        uiState = uiState,
        industryName = industryName.orEmpty(),
        onBackClick = navigator::onLoggedOut,
        handleEvent = viewModel::onAction,
        onSearchClick = { navigator.onDataRefreshed() },
    )
}

@Composable
internal fun SubCategoryScreen(
    uiState: SubIndustriesViewState,
    industryName: String,
    onBackClick: () -> Unit,
    handleEvent: (IndustriesAction) -> Unit,
    onSearchClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        pikAppBar(
            modifier = Modifier.statusBarsPadding(),
            showBackButton = true,
            title = industryName,
            onBackClick = onBackClick,
        )

        // The spinner sits above the grid rather than replacing it, so any earlier data stays
        // visible while loading.
        if (uiState.isLoading) {
            ShowLoadingIndicator()
        }

        uiState.error?.let {
            ErrorBanner(it.message, it.onRetry, it.onDismiss)
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
            contentPadding = safeNavigationBarPaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            addGridItems(uiState, handleEvent)
        }
    }
}

/**
 * Reading value here, inside composition, subscribes the caller to later state changes.
 */
private fun getUiState(state: State<SubIndustriesViewState>) = state.value

private fun LazyGridScope.addGridItems(
    uiState: SubIndustriesViewState,
    handleEvent: (IndustriesAction) -> Unit,
) {
    // Null data adds no cells, and an empty list gives an empty grid.
    uiState.data?.let {list->
        items(list) {item->
            SubCategoryItem(item = item, onClick = { handleEvent(IndustriesAction.OnSubIndustrySelected(item)) })
        }
    }

}
