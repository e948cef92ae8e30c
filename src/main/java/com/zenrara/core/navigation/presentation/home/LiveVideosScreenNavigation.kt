/*
 * Forwards the live videos route to the home module's screen, taking a HomeViewModel from the
 * current ViewModel store owner unless the caller passes one.
 */
package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeViewModel

@Composable
fun LiveVideosScreen(
    homeNavigator: HomeView,
    model: HomeViewModel = viewModel()
) {
    com.zenrara.home.presentation.LiveVideosScreen(
        homeNavigator,
        model
    )
}
