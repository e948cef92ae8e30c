/*
 * Navigation entry for shipping-type selection that forwards the navigator and current selection
 * unchanged.
 */
package com.zenrara.core.navigation.presentation.storeList

import androidx.compose.runtime.Composable
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.data.BranchesViewState

@Composable
fun ShippingTypeScreen(
    branchesNavigator: BranchesNavigator,
    selectedShippingType: BranchesViewState.ShippingType
) {
    // The qualified call avoids resolving to this wrapper.
    com.zenrara.branches.presentation.storeList.ShippingTypeScreen(
        navigator = branchesNavigator,
        selectedShippingType = selectedShippingType,
    )
}
