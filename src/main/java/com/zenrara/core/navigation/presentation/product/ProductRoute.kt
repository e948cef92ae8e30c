package com.zenrara.core.navigation.presentation.product

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.cart.presentation.CartViewModel

/** Route entry for the product page; the view models default to viewModel(). */
@Composable
fun ProductScreen(
    branchesNavigator: BranchesNavigator,
    productViewModel: ProductViewModel = viewModel(),
    cartViewModel: CartViewModel = viewModel(),
    branchId: Long?,
    productId: String?,
    productType: ProductType,
) {
    // Qualified: the product page shares this wrapper's name.
    com.zenrara.branches.presentation.product.ProductScreen(
        navigator = branchesNavigator,
        viewModel = productViewModel,
        cartViewModel = cartViewModel,
        branchId = branchId,
        productId = productId,
        productType = productType,
    )
}

/** Route entry for the product sheet; the view models default to viewModel(). */
@Composable
fun ProductBottomSheet(
    navigator: BranchesNavigator,
    productViewModel: ProductViewModel = viewModel(),
    cartViewModel: CartViewModel = viewModel(),
    branchId: Long?,
    productId: String?,
    productType: ProductType,
) {
    // Qualified: the product sheet shares this wrapper's name.
    com.zenrara.branches.presentation.product.ProductBottomSheet(
        navigator = navigator,
        viewModel = productViewModel,
        cartViewModel = cartViewModel,
        branchId = branchId,
        productId = productId,
        productType = productType,
    )
}
