/*
 * Turns one checkout cart item from the API response into the domain Product. It throws when the
 * cart item id or product id is missing and fills most other absent fields with a placeholder. The
 * constructor holds branch, currency and country values that map adds unchanged to every Product
 * it builds, so one instance can serve all items of a cart. Names, options, prices, image,
 * discount and status are each derived in turn and then combined into the returned Product.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutV2ResponseDto
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2

class CheckoutProductMapper(
    private val branchId: Long,
    private val currencyCode: String?,
    private val countryCode: String?,
    private val countryId: Long?
) {
    /**
     * Throws a plain Exception when id or itemId is null, rather than skipping the item or
     * substituting a value.
     */
    fun map(apiDTO: CheckoutV2ResponseDto.CartResponseDto.CartItemDto): CheckoutDetailsV2.CartDetails.Product {
        val id = apiDTO.id ?: throw Exception("Cart Item Id cannot be null")
        val productId =  apiDTO.itemId ?: throw Exception("Cart Product Id cannot be null")
        val variantId = apiDTO.variantId
        val name = TextFormatter.chooseByLocale(
            apiDTO.product?.englishName ?: "",
            apiDTO.product?.arabicName ?: "",
        )
        // Each selected option gives one entry, with "-" for a missing name. A product without
        // options gives an empty list, not null.
        val selectedOption =  apiDTO.product?.selectedVariantOptions?.map {
            TextFormatter.chooseByLocale(
                it.varaintOptionValueEnglishName ?: "-",
                it.varaintOptionValueArabicName ?: "-"
            )
        } ?: emptyList()

        // A missing unit or total price becomes Int.MIN_VALUE as a Double (-2147483648.0) rather
        // than zero.
        val unitPrice =  apiDTO.unitPrice ?: Int.MIN_VALUE.toDouble()
        val totalPrice =  apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble()
        // A missing quantity counts as 1. maxQuantity is a fixed 10 for every item, whatever the
        // response holds.
        val quantity =  apiDTO.quantity ?:  1
        val maxQuantity =  10
        // There is no fallback to other product images, so a missing default image gives an empty
        // imageUrl.
        val defaultImageUrl = if (!apiDTO.product?.defaultImage.isNullOrEmpty())  {
            apiDTO.product?.defaultImage ?: ""
        } else {
            ""
        }
        // resolveUrl is only called with a non-empty path. An empty default image yields an empty
        // imageUrl without creating an ImageHelper.
        val imageUrl = if (defaultImageUrl.isNotEmpty()) {
            ImageHelper().resolveUrl(defaultImageUrl, ImageHelper.ImageSize.PRODUCT_MEDIUM)
        } else {
            ""
        }

        val isValid = apiDTO.product?.isHaveValidDiscount ?: false
        val discountDTO = apiDTO.product?.discount
        // Only discountType 2 gives PERCENTAGE. Any other value gives FIXED, and so does a missing
        // discount. isDiscount comes separately from isHaveValidDiscount, so a null discount gives
        // FIXED together with isDiscount false.
        val discountTypeDTO = if (discountDTO?.discountType == 2) CheckoutDetailsV2.CartDetails.Product.Discount.DiscountType.PERCENTAGE else CheckoutDetailsV2.CartDetails.Product.Discount.DiscountType.FIXED
        // Both texts use the same inputs and differ only in the last flag: true feeds
        // discountTextEnglish and false feeds discountTextArabic.
        val discountText =DiscountFormatter.formatDiscount(
            discountDTO?.discountType == 2,
            discountDTO?.discountValue,
            true
        )
        val discountArabicText = DiscountFormatter.formatDiscount(
            discountDTO?.discountType == 2,
            discountDTO?.discountValue,
            false
        )
        val discount = CheckoutDetailsV2.CartDetails.Product.Discount(
            isDiscount = isValid,
            discountType = discountTypeDTO,
            discountLabelEnglish = discountDTO?.englishName ?: "-",
            discountLabelArabic = discountDTO?.arabicName ?: "-",
            discountTextEnglish = discountText,
            discountTextArabic = discountArabicText,
            originalPrice =apiDTO.product?.originalPrice ?: Double.MIN_VALUE,
            totalOriginalPrice = apiDTO.product?.totalOriginalPrice ?: Double.MIN_VALUE,
        )

        val statusCode = apiDTO.status ?: Int.MIN_VALUE
        // Status names are always "-" here. The response status only provides the code and the
        // enum below.
        val statusDetails = "-"
        val statusDetailsArabic = "-"
        // Codes 1 to 4 map to AVAILABLE, OUT_OF_STOCK, DELETED and HIDDEN, and null or any other
        // code falls back to AVAILABLE. statusCode still keeps the raw value: status 7 gives id 7
        // with AVAILABLE, and null gives id Int.MIN_VALUE with AVAILABLE.
        val statusType = when (apiDTO.status) {
            1 -> CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.AVAILABLE
            2 -> CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.OUT_OF_STOCK
            3 -> CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.DELETED
            4 -> CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.HIDDEN
            else -> CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.AVAILABLE
        }
        val cartItemStatus = CheckoutDetailsV2.CartDetails.Product.CartItemStatus(
            id = statusCode,
            nameEnglish = statusDetails,
            nameArabic = statusDetailsArabic,
            status = statusType
        )

        // Branch, currency and country come from the constructor, not from the item, so every
        // Product built by one mapper carries the same values.
        return CheckoutDetailsV2.CartDetails.Product(
            id = id,
            integrationId = productId,
            variantId = variantId,
            name = name,
            variantName = selectedOption,
            productPrice = unitPrice,
            totalPrice = totalPrice,
            quantity = quantity,
            maxQuantity = maxQuantity,
            imageUrl = imageUrl,
            branchId = branchId,
            discount = discount,
            cartItemStatus = cartItemStatus,
            currencyCode = currencyCode,
            countryCode = countryCode,
            countryId = countryId
        )

    }
}
