/*
 * Forwards the rating route to the main-package RatingScreen.
 */
package com.zenrara.core.navigation.presentation.rating

import androidx.compose.runtime.Composable
import com.zenrara.main.MainLifecycleListener
import com.zenrara.main.presentation.MainViewModel
import com.zenrara.main.presentation.RatingScreen

@Composable
fun RatingScreen(
    mainNavigator: MainLifecycleListener,
    viewModel: MainViewModel
) {
    // The navigator argument name matches only the imported RatingScreen, so this call does not
    // recurse.
    RatingScreen(
        navigator = mainNavigator,
        viewModel = viewModel
    )
}
