/*
 * Hosts the search screen in navigation and relays a Boolean "locationUpdated" result back to it.
 * The screen registers its handler through onLocationSet, and the result lambda calls whichever
 * handler is stored at that moment. A result that arrives before registration reaches only the
 * empty default lambda.
 */
package com.zenrara.core.navigation.presentation.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.search.Navigator
import com.zenrara.search.presentation.SearchScreen
import com.zenrara.search.presentation.SearchViewModel

@Composable
fun SearchScreen(
    navController: NavController,
    searchNavigator: Navigator,
    model: SearchViewModel = viewModel()
) {
    // Set by the screen; called when a "locationUpdated" result comes back
    var locationCallback by remember { mutableStateOf<(Boolean) -> Unit>({}) }

    // The lambda reads locationCallback only when it runs. It therefore calls the handler set most
    // recently, not the one present at first composition.
    HandleNavigationResult<Boolean>(
        navController = navController,
        key = "locationUpdated",
    ) { enabled ->
        locationCallback.invoke(enabled)
    }

    // onLocationSet stores the screen's handler in remembered state for the
    // "locationUpdated" result.
    SearchScreen(
        navigator = searchNavigator,
        viewModel = model,
        onLocationSet = {
            locationCallback = it
        }
    )
}
