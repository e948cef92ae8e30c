/*
 * Models a product offered by a branch as one serializable tree, with nested types for its
 * variants, variant options, images and discount. Equality and hashing of the top type use only
 * integrationId. The nested data classes keep the generated comparison over all their fields. Many
 * properties are private and have no accessor here, so outside the class they show up only in
 * serialized output and toString.
 */
package com.zenrara.cart.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BranchProduct(
    val integrationId: String,
    val nameEnglish: String,
    val nameArabic: String,
    val descriptionEnglish: String,
    val descriptionArabic: String,
    val branch: Branch,
    private val category: BranchCategory,
    val showFavorite: Boolean,
    val isFavorite: Boolean,
    private val shareUrl: String,
    val productPrice: Double,
    val quantity: Int,
    private val maxQuantity: Int,
    val soldOut: Boolean,
    private val status: ProductStatus,
    val imageUrl: String,
    private val images: List<Image>,
    private val similarProducts: List<BranchProduct>,
    private val productVariants: List<ProductVariant>,
    private val variantOptions: List<VariantOption>,
    val discount: Discount,
    private val productType: ProductType,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null
) {

    // Two products are the same when their integration ids match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass returns false for null, since null?.javaClass is null, and for any
        // object of another class.
        if (other?.javaClass != BranchProduct::class.java) return false
        other as BranchProduct
        // All other fields are ignored, so the same id with quantity 1 and quantity 3 counts as
        // equal and collapses to one entry in a set.
        return integrationId == other.integrationId
    }

    /**
     * The hash is built from the same single field as equals, which keeps equal products in the
     * same hash bucket.
     */
    override fun hashCode(): Int {
        return integrationId.hashCode()
    }

    @Serializable
    data class VariantOption(
        private val integrationId: String,
        private val nameEnglish: String,
        private val nameArabic: String,
        private val variantOptionValues: List<VariantOptionValue>
    ) {
        @Serializable
        data class VariantOptionValue(
            private val integrationId: String,
            private val nameEnglish: String,
            private val nameArabic: String,
            private val isAvailable: Boolean,
            private val isSelectable: Boolean,
            private val isSelected: Boolean
        )
    }

    /**
     * A variant carries its own price, stock, status, images and discount, separate from the
     * product-level values.
     */
    @Serializable
    data class ProductVariant(
        private val integrationId: String,
        private val nameEnglish: String,
        private val nameArabic: String,
        private val descriptionEnglish: String,
        private val descriptionArabic: String,
        private val productPrice: Double,
        private val quantity: Int,
        private val maxQuantity: Int,
        private val soldOut: Boolean,
        private val status: ProductStatus,
        private val images: List<Image>,
        private val selectedVariantOptions: List<SelectedVariantOption>,
        private val discount: Discount
    ) {
        @Serializable
        data class SelectedVariantOption(
            private val integrationId: String,
            private val variantOptionId: String,
            private val variantOptionNameEnglish: String,
            private val variantOptionNameArabic: String,
            private val variantOptionValueId: String,
            private val variantOptionValueNameEnglish: String,
            private val variantOptionValueNameArabic: String
        )
    }

    @Serializable
    data class Image(
        private val url: String,
        private val integrationId: String
    )

    /**
     * originalPrice is stored next to the product's productPrice; nothing here computes one from
     * the other.
     */
    @Serializable
    data class Discount(
        val isDiscount: Boolean,
        private val discountType: DiscountType,
        val discountLabelEnglish: String,
        val discountLabelArabic: String,
        val discountTextEnglish: String,
        val discountTextArabic: String,
        val originalPrice: Double
    ) {
        enum class DiscountType { FIXED, PERCENTAGE }
    }

    /**
     * kotlinx.serialization encodes enums by constant name, so an unknown status string fails
     * decoding.
     */
    enum class ProductStatus { PENDING, APPROVED, REJECTED }
}
