package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.addToCart.response.AddToCartResponse
import com.zenrara.branches.domain.model.Cart
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper

/**
 * Cart-level values given here are copied unchanged onto every product this instance maps.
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
    fun toCartProduct(apiDTO: AddToCartResponse.CartItemResponse): Cart.CartProduct {
        // A null id or integrationId throws out of the caller's list map, so one bad item fails
        // the whole cart. maxQuantity is always 10 whatever the response says. The image uses a
        // non-empty imageUrl first, then the first image's non-empty url, else an empty string.
        return Cart.CartProduct(
            id = apiDTO.id ?: throw Exception("Cart Item Id cannot be null"),
            productId = apiDTO.integrationId ?: throw Exception("Cart Product Id cannot be null"),
            variantId = apiDTO.variantId,
            shopId = shopId,
            name = apiDTO.name ?: "-",
            attributesList = apiDTO.attributes?.map { attribute ->
                TextFormatter.chooseByLocale(
                    attrValue = attribute.value ?: "-",
                    attrName = attribute.name ?: "-"
                )
            } ?: emptyList(),
            productPrice = apiDTO.productPrice ?: Int.MIN_VALUE.toDouble(),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            quantity = apiDTO.quantity ?: 1,
            maxQuantity = 10,
            image = apiDTO.imageUrl?.takeIf { it.isNotEmpty() }
                ?.let { ImageHelper().formatImageUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                ?: apiDTO.images?.firstOrNull()?.url?.takeIf { it.isNotEmpty() }
                    ?.let { ImageHelper().formatImageUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                ?: "",
            cartId = cartId,
            discount = Cart.CartProduct.Discount(
                isDiscount = apiDTO.isDiscount ?: false,
                discountType = run {
                    // Type code 2 means percentage. Any other code, or no discount object, is
                    // treated as fixed.
                    val isPercent = apiDTO.discount?.discountType == 2
                    if (isPercent) Cart.CartProduct.Discount.DiscountType.PERCENTAGE
                    else Cart.CartProduct.Discount.DiscountType.FIXED
                },
                discountText = run {
                    val isPercent = apiDTO.discount?.discountType == 2
                    // Both texts format the same value and differ only in the locale flag. That
                    // value is null when the discount is absent.
                    DiscountFormatter.formatDiscount(
                        isPercentage = isPercent,
                        discountValue = apiDTO.discount?.discountValue,
                        isEnglishLocal = true
                    )
                },
                discountTextArabic = run {
                    val isPercent = apiDTO.discount?.discountType == 2
                    DiscountFormatter.formatDiscount(
                        isPercentage = isPercent,
                        discountValue = apiDTO.discount?.discountValue,
                        isEnglishLocal = false
                    )
                },
                discountTextEnglish = apiDTO.discount?.discountTextEnglish ?: "-",
                discountTextArabicFromBackend = apiDTO.discount?.discountTextArabic ?: "-",
                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE,
                totalOriginalPrice = apiDTO.totalOriginalPrice ?: Double.MIN_VALUE
            ),
            status = Cart.CartProduct.CartItemStatus(
                statusCode = apiDTO.status?.statusCode ?: Int.MIN_VALUE,
                nameEnglish = apiDTO.status?.nameEnglish ?: "-",
                nameArabic = apiDTO.status?.nameArabic ?: "-",
                status = when (apiDTO.status?.statusCode) {
                    // Unknown or missing codes fall back to AVAILABLE, while statusCode above
                    // keeps Int.MIN_VALUE when missing.
                    1 -> Cart.CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                    2 -> Cart.CartProduct.CartItemStatus.ProductStatus.OUT_OF_STOCK
                    3 -> Cart.CartProduct.CartItemStatus.ProductStatus.DELETED
                    4 -> Cart.CartProduct.CartItemStatus.ProductStatus.HIDDEN
                    else -> Cart.CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                }
            ),
            branchName = branchName,
            branchAddress = branchAddress,
            cartTotal = cartTotal
        )
    }
}
