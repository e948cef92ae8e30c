/*
 * Grid item that renders the product's name, price, description, variant options, discount details
 * and sold-out notice through ProductContent, all read from the view state. Choosing a variant
 * value goes through emitVariantSelected, which wraps the option and its value in a
 * select-variant-option event for the callback.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.branches.presentation.product.components.ProductContent

internal class ProductVariantItem(
    private val productState: ProductViewState,
    private val onProductSelected: (ProductEvent) -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {
    private fun emitVariantSelected
        (onEvent: (ProductEvent) -> Unit, variantOption: UiBranchProductItem.UiVariantOption, variantOptionValue: UiBranchProductItem.UiVariantOption.UiVariantOptionValue) {
        onEvent(ProductEvent.SelectVariantOption(variantOption, variantOptionValue))
    }

    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        Content()
    }

    @Composable
    fun Content() {
    // Requires productState.data to be non-null; a null value throws here before anything is
    // drawn.
    val data = productState.data!!
    val name = data.name
    val displayPrice = productState.displayPrice
    val description = data.description
    val variantOptions = data.variantOptions
    // Remembered per callback, so recompositions pass ProductContent the same lambda until
    // onProductSelected changes.
    val onVariantSelected = remember(onProductSelected) {
        { variantOption: UiBranchProductItem.UiVariantOption, variantOptionValue: UiBranchProductItem.UiVariantOption.UiVariantOptionValue ->
            emitVariantSelected(onProductSelected, variantOption, variantOptionValue)
        }
    }
    val isDiscount = productState.isDiscount
    val discountLabel = productState.discountLabel
    val originalDisplayPrice = productState.originalDisplayPrice
    // A sold-out product turns on the notice in ProductContent.
    val isSoldOut = productState.isSoldOut
    val type = productState.data?.productType ?: ProductType.PHYSICAL
    ProductContent(
        productName = name,
        price = displayPrice,
        description = description,
        variantOptions = variantOptions,
        onVariantSelected = onVariantSelected,
        productType = type,
        isDiscount = isDiscount,
        discountLabel = discountLabel,
        originalPrice = originalDisplayPrice,
        showNotice = isSoldOut
    )
    }
}
