/*
 * A sealed hierarchy of actions that can be sent to whatever consumes ProductEvent. Actions with
 * no arguments are singleton objects, while those that need input carry it as constructor
 * properties. Because the class is sealed, a `when` expression over it can be exhaustive, so
 * adding a subclass makes such expressions fail to compile until the new case is handled.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.ProductType

sealed class ProductEvent {

    object Refresh : ProductEvent()

    /**
     * Branch id, product id and product type travel together, so the receiver gets all three
     * identifiers in one event.
     */
    class SelectProduct(val branchId: Long, val productId: String, val productType: ProductType) :
        ProductEvent()

    object Share : ProductEvent()

    object AddToCart : ProductEvent()

    object OpenCart : ProductEvent()

    object Checkout : ProductEvent()

    object Back : ProductEvent()

    object Retry : ProductEvent()

    object ShowSimilar : ProductEvent()

    object DismissSimilar : ProductEvent()

    object OpenBranch : ProductEvent()

    object OpenProduct : ProductEvent()

    object Dismiss : ProductEvent()

    object CloseVariants : ProductEvent()

    class SelectImage(val image: BranchProduct.Image) : ProductEvent()

    object ShowVariants : ProductEvent()

    object Search : ProductEvent()

    object Login : ProductEvent()

    object Logout : ProductEvent()

    class AddItem(val uiBranchProductItem: UiBranchProductItem) : ProductEvent()

    class RemoveItem(val uiBranchProductItem: UiBranchProductItem) : ProductEvent()

    /**
     * The option and its chosen value are sent as a pair, so the receiver knows which option the
     * value belongs to.
     */
    class SelectVariantOption(
        val uiVariantOption: UiBranchProductItem.UiVariantOption,
        val uiVariantOptionValue: UiBranchProductItem.UiVariantOption.UiVariantOptionValue
    ) : ProductEvent()

    object ClearCart : ProductEvent()

    /**
     * Only an index is carried, and no range is checked here.
     */
    class ChangeQuantity(val index: Int) : ProductEvent()
}
