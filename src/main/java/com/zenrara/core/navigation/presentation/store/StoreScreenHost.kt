/*
 * Hosts the branch store screen in navigation by passing the navigator, both view models and the
 * optional branch id straight through to the same-named screen in the branches presentation
 * package.
 */
package com.zenrara.core.navigation.presentation.store

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.BranchViewModel
import com.zenrara.cart.presentation.CartViewModel

@Composable
fun StoreScreen(
    branchesNavigator: BranchesNavigator,
    branchViewModel: BranchViewModel = viewModel(),
    cartViewModel: CartViewModel = viewModel(),
    branchId: Long? = null
) {
    // The fully qualified name picks the branches screen rather than this same-named wrapper;
    // branchId becomes selectedId.
    com.zenrara.branches.presentation.store.StoreScreen(
        navigator = branchesNavigator,
        viewModel = branchViewModel,
        cartViewModel = cartViewModel,
        selectedId = branchId,
    )
}
