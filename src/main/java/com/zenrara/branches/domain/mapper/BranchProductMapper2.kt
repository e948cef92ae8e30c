/*
 * Converts one product-by-id response into the domain BranchProduct, filling every field the
 * response lacks with a fixed fallback. The defaults passed to the constructor are used only after
 * the response's own branch and store values are absent. toBranchProduct reads no other state, so
 * one mapper can serve many responses that share those defaults. Images, attributes, related
 * products and variants always come out empty, and isAvailable, isInCart and userNote are fixed
 * values.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchCategory
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.data.remote.dto.getProductsByIds.response.ProductByIdResponseDto
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Either default may be null, in which case the branch id falls through to a literal and the store
 * name to "-".
 */
class BranchProductMapper2(
    private val defaultBranchId: Long?,
    private val defaultStoreName: String?
){

    /**
     * Throws a plain Exception when integrationId is null, before any other field is built,
     * because that argument is evaluated first; every other missing field is replaced rather than
     * rejected. The product type is the ProductType whose identifier equals the response's code,
     * so 1 gives PHYSICAL, -1 gives DIGITAL, and 5 or null gives PHYSICAL.
     */
    fun toBranchProduct(apiDTO: ProductByIdResponseDto): BranchProduct {

        // The branch id resolves in this order: branch.id, then branchId, then the constructor
        // default, then a literal; for the wishlist lookup the last fallback is 0 instead.
        // Currency, country code and country id prefer the branch object, fall back to the
        // top-level fields and may stay null. Each call creates new ImageHelper and
        // WishlistRepositoryImpl instances. Discount type 2 gives PERCENTAGE, and anything else,
        // including null, gives FIXED; the English amount uses the short form and the Arabic
        // amount the long form.
        return BranchProduct(
            integrationId = apiDTO.integrationId ?: throw Exception("integrationId cannot be null"),
            englishName = apiDTO.englishName ?: "-",
            arabicName = apiDTO.arabicName ?: "-",
            englishDescription = apiDTO.englishDescription ?: "-",
            arabicDescription = apiDTO.arabicDescription ?: "-",

            branch = Branch(
                -2147483648L,
                storeName = apiDTO.store?.name ?: defaultStoreName ?: "-",
                branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId ?: -2147483648L,
                branchName = apiDTO.branch?.name ?: "-",
                rating = 5.0,
                ratingCount = 0,
                logoUrl = ImageHelper().b(apiDTO.store?.logoUrl, ImageHelper.ImageSize.STORE),
                category = "",
                false,
                isOperational = apiDTO.branch?.isOpen ?: false,
                isExpress = apiDTO.branch?.isExpress ?: false,
                Double.MIN_VALUE,
                false,
                "",
                "-",
                false,
                "-",
                "-",
                emptyList(),
                emptyList(),
                emptyList(),
                isPrime = false,
                primeMinimumOrderAmount = Double.MIN_VALUE,
                isFavorite = false,
                products = emptyList(),
                currencyCode = apiDTO.branch?.currencyCode ?: apiDTO.currencyCode,
                countryCode = apiDTO.branch?.countryCode ?: apiDTO.countryCode,
                countryId = apiDTO.branch?.countryId ?: apiDTO.countryId
            ),

            category = BranchCategory(
                id = apiDTO.industry?.id ?: -2147483648L,
                arabicName = apiDTO.industry?.arabicName ?: "-",
                englishName = apiDTO.industry?.englishName ?: "-",
                children = emptyList(),
                others = emptyList()
            ),

            isAvailable = true,
            isWishlisted = WishlistRepositoryImpl().isInWishlist(
                apiDTO.integrationId,
                apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId ?: 0L
            ),

            shareUrl = apiDTO.shareUrl ?: "",
            price = apiDTO.price ?: -2147483648.0,
            quantity = apiDTO.quantity ?: 0,
            maxQuantity = apiDTO.maxQuantity ?: 10,
            isSoldOut = apiDTO.isSoldOut ?: false,

            status = when (apiDTO.status) {
                // Status codes map 1 to PENDING, 2 to APPROVED and 3 to REJECTED; a null or
                // unknown code such as 7 is also treated as APPROVED.
                1 -> BranchProduct.ProductStatus.PENDING
                3 -> BranchProduct.ProductStatus.REJECTED
                2 -> BranchProduct.ProductStatus.APPROVED
                else -> BranchProduct.ProductStatus.APPROVED
            },

            mainImage = if (apiDTO.defaultImage.isNullOrEmpty()) {
                ""
            } else {
                // Reached only when defaultImage is non-empty, so a null or empty image yields an
                // empty string without calling the helper.
                ImageHelper().b(
                    apiDTO.defaultImage,
                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                )
            },

            images = emptyList(),
            attributes = emptyList(),
            relatedProducts = emptyList(),
            variants = emptyList(),

            discount = BranchProduct.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = if (apiDTO.discount?.discountType == 2)
                    BranchProduct.Discount.DiscountType.PERCENTAGE
                else
                    BranchProduct.Discount.DiscountType.FIXED,
                discountAmountEnglish = DiscountFormatter.formatDiscount(
                    apiDTO.discount?.discountType == 2,
                    apiDTO.discount?.discountValue,
                    shortForm = true),
                discountAmountArabic = DiscountFormatter.formatDiscount(
                    apiDTO.discount?.discountType == 2,
                    apiDTO.discount?.discountValue,
                    shortForm = false),
                discountTextEnglish = apiDTO.discount?.englishName ?: "-",
                discountTextArabic = apiDTO.discount?.arabicName ?: "-",
                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
            ),

            productType = ProductType.entries.find { it.identifier == apiDTO.productType } ?: ProductType.PHYSICAL,

            currencyCode = apiDTO.branch?.currencyCode ?: apiDTO.currencyCode,
            countryCode = apiDTO.branch?.countryCode ?: apiDTO.countryCode,
            countryId = apiDTO.branch?.countryId ?: apiDTO.countryId,

            isInCart = false,
            userNote = ""
        )
    }
}
