/*
 * Maps one cart item from the cart details response into a Cart.CartProduct, filling each nullable
 * field with a placeholder. It throws only when the item id or its product id is missing. Per-cart
 * values come from the constructor, so one mapper instance serves all items of a cart.
 * Locale-dependent text goes through TextFormatter and DiscountFormatter, and image paths go
 * through ImageHelper.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.addToCart.response.CartDetailsResponseDto
import com.zenrara.branches.domain.model.Cart
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper

/**
 * The last three constructor values are copied as they are into each product's currencyCode,
 * countryCode and countryId, in that order.
 */
class CartProductMapper(
    private val cartId: Long,
    private val shopId: Long,
    private val branchName: String?,
    private val branchAddress: String?,
    private val cartTotal: Long?
) {
    /**
     * Converts CartItemResponse to CartProduct
     * Handles null image array gracefully
     */
    fun toCartProduct(apiDTO: CartDetailsResponseDto.CartProductDto): Cart.CartProduct {
        // The image URL prefers a non-empty defaultImage, then the first image's non-empty url,
        // and resolves either one at PRODUCT_MEDIUM size. If neither exists, the result is an
        // empty string. maxQuantity is fixed at 10 for every item, and a missing quantity counts
        // as 1.
        return Cart.CartProduct(
            id = apiDTO.id ?: throw Exception("Cart Item Id cannot be null"),
            integrationId = apiDTO.itemId ?: throw Exception("Cart Product Id cannot be null"),
            variantId = apiDTO.variantId,
            branchId = shopId,
            name = apiDTO.itemName ?: "-",
            variantName = apiDTO.selectedVariantOptions?.map { attribute ->
                TextFormatter.chooseByLocale(
                    valueEn = attribute.varaintOptionValueEnglishName ?: "-",
                    valueAr = attribute.varaintOptionValueArabicName ?: "-"
                )
            } ?: emptyList(),
            productPrice = apiDTO.unitPrice ?: Int.MIN_VALUE.toDouble(),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            quantity = apiDTO.quantity ?: 1,
            maxQuantity = 10,
            imageUrl = apiDTO.defaultImage?.takeIf { it.isNotEmpty() }
                ?.let { ImageHelper().resolveUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                ?: apiDTO.images?.firstOrNull()?.url?.takeIf { it.isNotEmpty() }
                    ?.let { ImageHelper().resolveUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                ?: "",
            cartId = cartId,
            discount = Cart.CartProduct.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = run {
                    // Only discountType 2 means percentage; any other value, including a null
                    // discount, yields FIXED.
                    val isPercent = apiDTO.discount?.discountType == 2
                    if (isPercent) Cart.CartProduct.Discount.DiscountType.PERCENTAGE
                    else Cart.CartProduct.Discount.DiscountType.FIXED
                },
                discountLabelEnglish = run {
                    val isPercent = apiDTO.discount?.discountType == 2
                    // The same percentage rule drives both labels, so a value of 15 with type 2 is
                    // formatted as a percentage here in English and below in Arabic. A null
                    // discountValue is passed on to the formatter unchanged.
                    DiscountFormatter.formatDiscount(
                        isPercentage = isPercent,
                        discountValue = apiDTO.discount?.discountValue,
                        isEnglish = true
                    )
                },
                discountLabelArabic = run {
                    val isPercent = apiDTO.discount?.discountType == 2
                    DiscountFormatter.formatDiscount(
                        isPercentage = isPercent,
                        discountValue = apiDTO.discount?.discountValue,
                        isEnglish = false
                    )
                },
                discountTextEnglish = apiDTO.discount?.englishName ?: "-",
                discountTextArabic = apiDTO.discount?.arabicName ?: "-",
                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE,
                totalOriginalPrice = apiDTO.totalOriginalPrice ?: Double.MIN_VALUE
            ),
            cartItemStatus = Cart.CartProduct.CartItemStatus(
                id = apiDTO.cartItemStatus?.id ?: Int.MIN_VALUE,
                nameEnglish = apiDTO.cartItemStatus?.englishName ?: "-",
                nameArabic = apiDTO.cartItemStatus?.arabicName ?: "-",
                status = when (apiDTO.cartItemStatus?.id) {
                    // Status ids 1 to 4 map to their enum values, and any other id or a null
                    // status falls back to AVAILABLE. The id field above holds Int.MIN_VALUE when
                    // the status is null.
                    1 -> Cart.CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                    2 -> Cart.CartProduct.CartItemStatus.ProductStatus.OUT_OF_STOCK
                    3 -> Cart.CartProduct.CartItemStatus.ProductStatus.DELETED
                    4 -> Cart.CartProduct.CartItemStatus.ProductStatus.HIDDEN
                    else -> Cart.CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                }
            ),
            currencyCode = branchName,
            countryCode = branchAddress,
            countryId = cartTotal
        )
    }
}
