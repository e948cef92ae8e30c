package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeViewModel
import com.zenrara.home.presentation.primePopup

/**
 * The default model comes from the enclosing ViewModelStoreOwner, so callers within it share one
 * HomeViewModel.
 */
@Composable
fun PrimePopup(
    homeNavigator: HomeView,
    model: HomeViewModel = viewModel()
) {
    primePopup(
        homeNavigator,
        model
    )
}
