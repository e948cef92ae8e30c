/*
 * Hosts the store list screen and routes navigation results back into it. Results that the
 * NavController delivers under two keys are forwarded to handlers that the inner screen installs
 * through onLocationSet and onShippingTypeSelected. Both holders start as no-op lambdas, so a
 * result handled before the inner screen registers a handler does nothing.
 */
package com.zenrara.core.navigation.presentation.storeList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.BranchesViewModel
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult

@Composable
fun StoreListScreen(
    navController: NavController,
    branchesNavigator: BranchesNavigator,
    branchesViewModel: BranchesViewModel = viewModel(),
    branchId: Long? = null
) {
    // Handlers are registered by the inner screen and invoked when a navigation result arrives
    var locationUpdateHandler = remember {
        // remember keeps the holder across recompositions, so a registered handler survives and
        // swapping it needs no new listener.
        mutableStateOf<(Boolean) -> Unit>({ })
    }

    var shippingTypeHandler = remember {
        mutableStateOf<(BranchesViewState.ShippingType) -> Unit>({ })
    }

    // The key string must match the one the result is stored under, or this handler never fires.
    HandleNavigationResult<Boolean>(navController, key = "locationUpdated") { result ->
        locationUpdateHandler.value.invoke(result)
    }

    HandleNavigationResult<BranchesViewState.ShippingType>(navController, key = "selectedShippingType") {
        // Reads .value when the result arrives, so the most recently installed handler receives
        // it.
        shippingTypeHandler.value.invoke(it)
    }

    com.zenrara.branches.presentation.storeList.StoreListScreen(
        navigator = branchesNavigator,
        viewModel = branchesViewModel,
        onLocationSet = { locationUpdateHandler.value = it },
        onShippingTypeSelected = { shippingTypeHandler.value = it },
        deeplinkIndustryId = branchId,
    )
}
