/*
 * Converts a product response DTO into the domain BranchProduct, filling every field the response
 * lacks with placeholders such as "-", false, empty lists, or the sentinels Int.MIN_VALUE (as Long
 * or Double) and Double.MIN_VALUE. The constructor's default branch id and name are used only when
 * the response carries no branch or store value. Each call creates new ImageHelper instances to
 * resolve image URLs and a new WishlistRepositoryImpl to look up whether the product is
 * wishlisted.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getProductsByIds.response.ProductResponseDto
import com.zenrara.cart.domain.model.Branch
import com.zenrara.cart.domain.model.BranchCategory
import com.zenrara.cart.domain.model.BranchProduct
import com.zenrara.cart.domain.model.ProductType
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Both defaults are nullable; branch id falls back from branch.id to branchId to defaultBranchId
 * to -2147483648, while store name falls back from store.name to defaultBranchName to "-".
 */
class BranchProductMapper (
    private val defaultBranchId: Long?, private val defaultBranchName: String?
) {
    /**
     * Throws a plain Exception when integrationId is null; being the first named argument, it
     * fails before any wishlist lookup. The wishlist lookup repeats the branch-id chain but ends
     * in 0L rather than the MIN_VALUE sentinel. A discountType of 2 gives PERCENTAGE and the same
     * boolean feeds both formatted labels; any other value, including null, gives FIXED. An
     * unmatched or null productType falls back to PHYSICAL, and a missing maxQuantity becomes 10.
     */
    fun toBranchProduct(apiDTO: ProductResponseDto): BranchProduct = BranchProduct(
        integrationId = apiDTO.integrationId?:throw Exception("integrationId cannot be null"),
        nameEnglish = apiDTO.englishName?:"-",
        nameArabic = apiDTO.arabicName?:"-",
        descriptionEnglish = apiDTO.englishDescription?:"-",
        descriptionArabic = apiDTO.arabicDescription?:"-",
        branch = Branch(
            storeId = Int.MIN_VALUE.toLong(),
            storeName = apiDTO.store?.name?:defaultBranchName?:"-",
            branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId?:Int.MIN_VALUE.toLong(),
            rating = 5.0,
            branchName = apiDTO.branch?.name?:"-",
            numberOfRatings = 0,
            imageUrl = ImageHelper().resolveUrl(apiDTO.store?.logoUrl, ImageHelper.ImageSize.STORE),
            isOpen = apiDTO.branch?.isOpen ?: false,
            isExpress = apiDTO.branch?.isExpress ?: false,
            deliveryFee = Double.MIN_VALUE,
            isFavorite = false,
            shareUrl = "",
            description = "-",
            categories = emptyList(),
            schedule = emptyList(),
            options = emptyList(),
            acceptsBuyNowPayLater = false,
            distance = Double.MIN_VALUE,
            isNearest = false,
            availableBranches = emptyList(),
        ),
        category = BranchCategory(
            id = apiDTO.industry?.id?: Int.MIN_VALUE.toLong(),
            categoryNameEnglish = apiDTO.industry?.englishName?:"-",
            categoryNameArabic = apiDTO.industry?.arabicName?:"-",
            subCategories = emptyList(),
            products = emptyList(),
        ),
        showFavorite = true,
        isFavorite = WishlistRepositoryImpl().isInWishlist(
            itemId = apiDTO.integrationId,
            branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: (defaultBranchId ?: 0L)
        ),
        shareUrl = apiDTO.shareUrl ?: "",
        productPrice = apiDTO.price ?: Int.MIN_VALUE.toDouble(),
        quantity = apiDTO.quantity ?: 0,
        maxQuantity = apiDTO.maxQuantity ?: 10,
        soldOut = apiDTO.isSoldOut ?: false,
        status = when (apiDTO.status) {
            // Only codes 1 and 3 are special; 2, any other number, or null all map to APPROVED.
            1 -> BranchProduct.ProductStatus.PENDING
            3 -> BranchProduct.ProductStatus.REJECTED
            else -> BranchProduct.ProductStatus.APPROVED
        },
        imageUrl = if (!apiDTO.defaultImage.isNullOrEmpty()) {
            // A null or empty defaultImage skips ImageHelper entirely and yields "".
            ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM)
        } else {
            ""
        },
        images = emptyList(),
        productVariants = emptyList(),
        variantOptions = emptyList(),
        similarProducts = emptyList(),
        discount = BranchProduct.Discount(
            isDiscount = apiDTO.isHaveValidDiscount ?: false,
            discountType = if (apiDTO.discount?.discountType == 2) BranchProduct.Discount.DiscountType.PERCENTAGE else BranchProduct.Discount.DiscountType.FIXED,
            discountLabelEnglish = DiscountFormatter.formatDiscount(
                apiDTO.discount?.discountType == 2,
                apiDTO.discount?.discountValue,
                isEnglish = true
            ),
            discountLabelArabic = DiscountFormatter.formatDiscount(
                apiDTO.discount?.discountType == 2,
                apiDTO.discount?.discountValue,
                isEnglish = false
            ),
            discountTextEnglish = apiDTO.discount?.englishName ?: "-",
            discountTextArabic = apiDTO.discount?.arabicName ?: "-",
            originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE,
        ),
        productType = ProductType.entries.find { it.identifier ==(apiDTO.productType) }?: ProductType.PHYSICAL,
        currencyCode = apiDTO.currencyCode,
        countryCode = apiDTO.countryCode,
        countryId = apiDTO.countryId
    )
}
