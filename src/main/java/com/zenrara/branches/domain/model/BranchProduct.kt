/*
 * Models a product offered at a branch as a kotlinx-serializable value, with English and Arabic
 * text, pricing, stock limits, a discount, images and variants. Each variant lists the option
 * values chosen for it, while variantOptions lists every option with its values, so the two are
 * read together to map a selection to a variant. Equality and hashing rest on integrationId alone.
 */
package com.zenrara.branches.domain.model

import kotlinx.serialization.Serializable

/**
 * Only the three nullable location fields have defaults, so serialized input must supply every
 * other property. similarProducts nests whole BranchProduct values.
 */
@Serializable
data class BranchProduct(
    val integrationId: String,
    val nameEnglish: String,
    val nameArabic: String,
    val descriptionEnglish: String,
    val descriptionArabic: String,
    val branch: Branch,
    val category: BranchCategory,
    val showFavorite: Boolean,
    val isFavorite: Boolean,
    val shareUrl: String,
    val productPrice: Double,
    val quantity: Int,
    val maxQuantity: Int,
    val soldOut: Boolean,
    val status: ProductStatus,
    val imageUrl: String,
    val images: List<Image>,
    val similarProducts: List<BranchProduct>,
    val productVariants: List<ProductVariant>,
    val variantOptions: List<VariantOption>,
    val discount: Discount,
    val productType: ProductType,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
    val isExternalProduct: Boolean,
    val externalUrl: String
) {
    enum class ProductStatus {
        PENDING, APPROVED, REJECTED
    }

    /**
     * originalPrice is kept beside the outer productPrice, and discountType is either FIXED or
     * PERCENTAGE.
     */
    @Serializable
    data class Discount(
        val isDiscount: Boolean,
        val discountType: DiscountType,
        val discountLabelEnglish: String,
        val discountLabelArabic: String,
        val discountTextEnglish: String,
        val discountTextArabic: String,
        val originalPrice: Double
    ) {
        enum class DiscountType {
            FIXED, PERCENTAGE
        }
    }

    @Serializable
    data class ProductVariant(
        val integrationId: String,
        val nameEnglish: String,
        val nameArabic: String,
        val descriptionEnglish: String,
        val descriptionArabic: String,
        val productPrice: Double,
        val quantity: Int,
        val maxQuantity: Int,
        val soldOut: Boolean,
        val status: ProductStatus,
        val images: List<Image>,
        val selectedVariantOptions: List<SelectedVariantOption>,
        val discount: Discount
    ) {
        /**
         * Ties a variant to one value of one option through the option and value ids, with both
         * names copied in each language.
         */
        @Serializable
        data class SelectedVariantOption (
            val integrationId: String,
            val variantOptionId: String,
            val variantOptionNameEnglish: String,
            val variantOptionNameArabic: String,
            val variantOptionValueId: String,
            val variantOptionValueNameEnglish: String,
            val variantOptionValueNameArabic: String
        )
    }

    @Serializable
    data class VariantOption(
        val integrationId: String,
        val nameEnglish: String,
        val nameArabic: String,
        val variantOptionValues: List<VariantOptionValue>
    ) {
        @Serializable
        data class VariantOptionValue(
            val integrationId: String,
            val nameEnglish: String,
            val nameArabic: String,
            val isAvailable: Boolean,
            val isSelectable: Boolean,
            val isSelected: Boolean
        )
    }

    @Serializable
    data class Image(
        val url: String,
        val integrationId: String,
    )

    // Products are identified by their integration id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as BranchProduct

        /**
         * Two copies with different prices, stock or favorite state still compare equal, so sets
         * and maps treat them as one entry.
         */
        return integrationId == other.integrationId
    }

    /**
     * Hashes the same single field that equals compares, keeping equal products in the same
     * bucket.
     */
    override fun hashCode(): Int {
        return integrationId.hashCode()
    }
}
