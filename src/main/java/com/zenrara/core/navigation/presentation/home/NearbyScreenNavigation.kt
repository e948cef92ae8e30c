/*
 * Hands a Boolean navigation result stored under "locationUpdated" to whatever handler the home
 * module's nearby screen registers through onLocationSet. The handler is kept in remembered state,
 * so it survives recomposition.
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

@Composable
fun NearbyScreen(
    navController: NavController,
    homeNavigator: HomeView,
    model: HomeViewModel = viewModel()
) {
    // Starts as a no-op, so a result that arrives before the screen registers its handler is
    // dropped and does not fail.
    var locationCallback: (Boolean) -> Unit by remember { mutableStateOf<(Boolean) -> Unit>({
        onLocationUpdateIgnored(
            it
        )
    }) }
    // Reads the current callback at delivery time, so later replacements are honoured
    HandleNavigationResult<Boolean>(
        navController = navController,
        key = "locationUpdated",
        onResult = { locationCallback(it) }
    )

    // Each onLocationSet call replaces the stored handler, so only the latest one receives later
    // results.
    com.zenrara.home.presentation.NearbyScreen(
        navigator = homeNavigator,
        viewModel = model,
        onLocationSet = {
            locationCallback = it
        }
    )
}

private fun onLocationUpdateIgnored(it: Boolean) {

}
