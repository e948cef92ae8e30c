/*
 * Holds immutable display state for one branch product: the product's own fields, its option axes
 * with per-value flags, and its concrete variants, each listing the option values that define it.
 * All prices are kept as strings.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.ProductType

/**
 * Every property is a val, so changing any field, such as isWishlistLoading, requires copy(). The
 * images and similarProducts lists are List<*>, so their elements can only be read as Any?.
 */
data class UiBranchProductItem(
    val integrationId: String,
    val name: String,
    val nameArabic: String,
    val nameEnglish: String,
    val branch: UiBranchItem,
    val category: UiBranchCategoryItem,
    val description: String,
    val productPrice: String,
    val quantity: Int,
    val maxQuantity: Int,
    val soldOut: Boolean,
    val status: BranchProduct.ProductStatus,
    val isFavorite: Boolean,
    val shareUrl: String,
    val imageUrl: String,
    val showFavorite: Boolean,
    val images: List<*>,
    val similarProducts: List<*>,
    val productVariants: List<UiProductVariant>,
    val variantOptions: List<UiVariantOption>,
    val isDiscount: Boolean,
    val discountLabel: String,
    val discountText: String,
    val originalPrice: String,
    val isWishlistLoading: Boolean,
    val productType: ProductType,
    val isExternalProduct: Boolean,
    val externalUrl: String
) {
    data class UiVariantOption(
        val integrationId: String,
        val name: String,
        val variantOptionValues: List<UiVariantOptionValue>
    ) {

        /**
         * The three flags are separate booleans, and nothing here keeps them consistent or limits
         * selection to one value per option.
         */
        data class UiVariantOptionValue(
            val integrationId: String,
            val name: String,
            val isAvailable: Boolean,
            val isSelectable: Boolean,
            val isSelected: Boolean
        )
    }

    /**
     * Repeats the product-level price, stock, status and discount fields for one variant.
     */
    data class UiProductVariant(
        val integrationId: String,
        val name: String,
        val description: String,
        val productPrice: String,
        val quantity: Int,
        val maxQuantity: Int,
        val soldOut: Boolean,
        val status: BranchProduct.ProductStatus,
        val images: List<*>,
        val selectedVariantOptions: List<UiSelectedVariantOption>,
        val isDiscount: Boolean,
        val discountLabel: String,
        val discountText: String,
        val originalPrice: String
    ) {
        /**
         * Stores both the ids and the names of the option and its value.
         */
        data class UiSelectedVariantOption(
            val integrationId: String,
            val variantOptionId: String,
            val variantOptionName: String,
            val variantOptionValueId: String,
            val variantOptionValueName: String
        )
    }
}
