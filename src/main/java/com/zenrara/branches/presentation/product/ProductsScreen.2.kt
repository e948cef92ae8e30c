/*
 * Declares a ProductScreen composable that takes a navigator, product and cart view models,
 * optional id and name, and a product type. It passes them all on unchanged.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.core.navigation.presentation.product.ProductScreen
import com.zenrara.cart.presentation.CartViewModel

@Composable
fun ProductScreen(
	branchesNavigator: BranchesNavigator,
	productViewModel: ProductViewModel = viewModel(),
	cartViewModel: CartViewModel = viewModel(),
	id: Long?,
	name: String?,
	productType: ProductType = ProductType.PHYSICAL
) {
	// When callers omit the view models, they are resolved here through viewModel(), and the
	// callee receives those instances.
	ProductScreen(branchesNavigator, productViewModel, cartViewModel, id, name, productType)
}
