/*
 * Declares a composable that passes its navigator, product and cart view models, optional id and
 * name, and product type to productBottomSheet in the same order. Both view models default to
 * viewModel() lookups, and the product type defaults to PHYSICAL.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.branches.presentation.product.productBottomSheet
import com.zenrara.cart.presentation.CartViewModel

@Composable
fun ProductBottomSheet(
	branchesNavigator: BranchesNavigator,
	productViewModel: ProductViewModel = viewModel(),
	cartViewModel: CartViewModel = viewModel(),
	id: Long?,
	name: String?,
	productType: ProductType = ProductType.PHYSICAL
) {
	// The lowercase name is a different function from this wrapper. Id and name may be null and
	// are forwarded as they are.
	productBottomSheet(branchesNavigator, productViewModel, cartViewModel, id, name, productType)
}
