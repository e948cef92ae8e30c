package com.zenrara.core.navigation.presentation.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.industries.presentation.category.CategoryViewModel
import com.zenrara.search.Navigator
import com.zenrara.search.presentation.CategoryScreen

@Composable
fun CategoryScreen(
    navController: NavController,
    searchNavigator: Navigator,
    model: CategoryViewModel = viewModel(),
    industryId: Long? = null,
    industryName: String
) {
    // Set by the screen; called when a "locationUpdated" result comes back
    var locationCallback by remember { mutableStateOf<(Boolean) -> Unit>({}) }

    // Reads locationCallback when a result arrives, so it always runs the screen's latest handler.
    // Before the screen registers one, the empty default drops the result.
    HandleNavigationResult<Boolean>(
        navController = navController,
        key = "locationUpdated",
    ) { enabled ->
        locationCallback.invoke(enabled)
    }

    // The screen hands its location handler out through onLocationSet. That handler
    // is stored in remembered state and survives recomposition.
    CategoryScreen(
        navigator = searchNavigator,
        viewModel = model,
        categoryId = industryId,
        categoryName = industryName,
        onLocationSet = {
            locationCallback = it
        }
    )
}
