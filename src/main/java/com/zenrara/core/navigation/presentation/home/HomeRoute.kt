/*
 * Hosts the home screen and relays a Boolean navigation result stored under "locationUpdated" to
 * it. The child hands over its handler through onLocationSet, which swaps a remembered state
 * holder. The listener calls whichever handler that holder contains when the result arrives and
 * passes the Boolean along.
 */
package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeViewModel
import com.zenrara.home.presentation.activeOrders.ActiveOrdersViewModel
import com.zenrara.home.presentation.HomeScreen as HomeContent

/**
 * Until HomeContent registers a handler, the holder keeps its empty initial lambda, so a result
 * that arrives first is ignored. activeOrdersViewModel comes from the ViewModel store by default,
 * but the caller must supply viewModel.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    homeNavigator: HomeView,
    viewModel: HomeViewModel,
    activeOrdersViewModel: ActiveOrdersViewModel = viewModel()
) {
    // Holds the latest callback to run when a result arrives.
    var onResultCallback by remember { mutableStateOf<(Boolean) -> Unit>({}) }

    // 1) Register the listener, referencing onResultCallback.
    HandleNavigationResult<Boolean>(
        navController = navController,
        key = "locationUpdated"
    ) { result ->
        onResultCallback(result)
    }

    // 2) Pass a callback that sets onResultCallback for the child.
    HomeContent(
        navigator = homeNavigator,
        viewModel = viewModel,
        activeOrdersViewModel = activeOrdersViewModel,
        onLocationSet = { callback ->
            onResultCallback = callback
        }
    )
}
