/*
 * Forwards the set-home-location destination to the home module's screen, taking a
 * HomeLocationViewModel from the current ViewModel store owner by default.
 */
package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeLocationViewModel

@Composable
fun SetHomeLocationScreen(
    homeNavigator: HomeView,
    model: HomeLocationViewModel = viewModel()
) {
    com.zenrara.home.presentation.SetHomeLocationScreen(homeNavigator, model)
}
