/*
 * Forwards the prime popup destination to the home module's popup composable. It takes a
 * HomeViewModel from the current ViewModel store owner unless one is passed in.
 */
package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeViewModel

@Composable
fun PrimePopup(
    homeNavigator: HomeView,
    model: HomeViewModel = viewModel()
) {
    // Qualified: the popup shares this wrapper's name.
    com.zenrara.home.presentation.PrimePopup(
        homeNavigator,
        model
    )
}
