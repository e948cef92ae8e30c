/*
 * Maps one cart item DTO into a CartProduct. The constructor takes values shared by the whole
 * cart, and toCartProduct adds per-item data: localized variant names, a resolved image URL,
 * discount texts in both languages and a stock status. Mapping throws only when the item id or the
 * product id is missing. Other gaps get fallback values: "-" for text, Int.MIN_VALUE or
 * Double.MIN_VALUE for numbers, 1 for quantity and an empty image URL.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto.CartProductDto
import com.zenrara.cart.domain.model.CartProduct
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter

/**
 * One instance is built per cart and reused for each item. storeId becomes every product's
 * branchId. The three promo parameters are written to currencyCode, countryCode and countryId.
 */
internal class CartProductMapper(
    private val storeId: Long,
    private val cartId: Long,
    private val promoCode: String?,
    private val promoTitle: String?,
    private val promoExpiry: Long?,
) {

    /**
     * maxQuantity is always 10, not read from the DTO. A discountType of 2 selects PERCENTAGE. Any
     * other value, or a null discount, selects FIXED. Both discount texts come from
     * DiscountFormatter with the same type and value and differ only in the isEnglish flag. For
     * example, a null discount gives FIXED with a null value and label "-" in both languages.
     */
    fun toCartProduct(apiDTO: CartProductDto) =
        CartProduct(
            id = apiDTO.id ?: throw Exception("Cart Item Id cannot be null"),
            integrationId = apiDTO.itemId ?: throw Exception("Cart Product Id cannot be null"),
            variantId = apiDTO.variantId,
            cartId = cartId,
            name = apiDTO.itemName ?: "-",
            variantName = apiDTO.selectedVariantOptions?.map {
                // Gives one entry per selected variant option. TextFormatter picks the English or
                // Arabic name by locale, and a missing name becomes "-".
                TextFormatter.chooseByLocale(
                    valueEn = it.varaintOptionValueEnglishName ?: "-",
                    valueAr = it.varaintOptionValueArabicName ?: "-"
                )
            } ?: emptyList(),
            productPrice = apiDTO.unitPrice ?: Int.MIN_VALUE.toDouble(),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            quantity = apiDTO.quantity ?: 1,
            maxQuantity = 10,
            // Falls back to the first gallery image when there is no default image
            imageUrl = if (!apiDTO.defaultImage.isNullOrEmpty())
                ImageHelper().resolveUrl(apiDTO.defaultImage,
                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                )
            else if (!apiDTO.images?.firstOrNull()?.url.isNullOrEmpty())
                ImageHelper().resolveUrl(apiDTO.images?.firstOrNull()?.url,
                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                )
            else "",
            branchId = storeId,
            discount = CartProduct.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = if (apiDTO.discount?.discountType == 2)
                    CartProduct.Discount.DiscountType.PERCENTAGE
                else CartProduct.Discount.DiscountType.FIXED,
                discountTextArabic = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue,
                    isEnglish = false
                ),
                discountTextEnglish = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue,
                    isEnglish = true
                ),
                discountLabelEnglish = apiDTO.discount?.englishName ?: "-",
                discountLabelArabic = apiDTO.discount?.arabicName ?: "-",
                originalPrice = apiDTO.originalPrice
                    ?: Double.MIN_VALUE,
                totalOriginalPrice = apiDTO.totalOriginalPrice
                    ?: Double.MIN_VALUE
            ),
            cartItemStatus = CartProduct.CartItemStatus(
                id = apiDTO.cartItemStatus?.id ?: Int.MIN_VALUE,
                nameEnglish = apiDTO.cartItemStatus?.englishName ?: "-",
                nameArabic = apiDTO.cartItemStatus?.name ?: "-",
                status = when (apiDTO.cartItemStatus?.id) {
                    // Status codes 1 to 4 map to fixed statuses. A missing status or any other
                    // code falls back to AVAILABLE, while its id field becomes Int.MIN_VALUE.
                    1 -> CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                    2 -> CartProduct.CartItemStatus.ProductStatus.OUT_OF_STOCK
                    3 -> CartProduct.CartItemStatus.ProductStatus.DELETED
                    4 -> CartProduct.CartItemStatus.ProductStatus.HIDDEN
                    else -> CartProduct.CartItemStatus.ProductStatus.AVAILABLE
                }
            ),
            currencyCode = promoCode,
            countryCode = promoTitle,
            countryId = promoExpiry
        )
}
