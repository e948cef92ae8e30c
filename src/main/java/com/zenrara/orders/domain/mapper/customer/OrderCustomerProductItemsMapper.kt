/*
 * Converts one product line of a customer order from the API into OrderCustomerProductItems. It
 * throws when the id or item id is missing and puts "-" or Int.MIN_VALUE in place of other absent
 * fields. The constructor values are passed onto every item this instance maps. The steps follow
 * the checkout cart mapping, except that the image falls back to the product's first image, the
 * text fields stay in both languages, and the redeemable code fields are carried over.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto.OrderCustomerProductItemDto
import com.zenrara.orders.domain.model.customer.OrderCustomerProductItems

class OrderCustomerProductItemsMapper(
    private val customerId: Long,
    private val storeId: String?,
    private val locale: String?,
    private val zoneId: Long?
) {
    /**
     * Throws a plain Exception when id or itemId is null. Every other field has a fallback, so
     * only these two can abort the mapping.
     */
    fun map(apiDTO: OrderCustomerProductItemDto): OrderCustomerProductItems {
        val id = apiDTO.id ?: throw Exception("Order Id cannot be null")
        val itemId = apiDTO.itemId ?: throw Exception("Item Id cannot be null")
        val englishName =  apiDTO.orderProduct?.englishName ?: "-"
        val englishDescription =  apiDTO.orderProduct?.englishDescription ?: "-"
        val arabicName =  apiDTO.orderProduct?.arabicName ?: "-"
        val arabicDescription =  apiDTO.orderProduct?.arabicDescription ?: "-"
        // One entry per selected option, with "-" for a missing name. Without options the list is
        // empty rather than null.
        val selectedOption =  apiDTO.orderProduct?.selectedVariantOptions?.map {
            TextFormatter.chooseByLocale(
                it.varaintOptionValueEnglishName ?: "-",
                it.varaintOptionValueArabicName ?: "-"
            )
        } ?: emptyList()

        // A missing quantity becomes Int.MIN_VALUE, so a null quantity reaches the result as
        // -2147483648.
        val quantity =  apiDTO.quantity ?: Int.MIN_VALUE
        // Falls back to the first product image when there is no default image
        val defaultImageUrl = if (!apiDTO.orderProduct?.defaultImage.isNullOrEmpty())  {
            apiDTO.orderProduct?.defaultImage ?: ""
        } else {
            // Reached only when defaultImage is null or empty. If there are no images either, the
            // path stays empty and imageUrl ends up empty without calling resolveUrl.
            apiDTO.orderProduct?.images?.firstOrNull()?.url ?: ""
        }
        val imageUrl = if (defaultImageUrl.isNotEmpty()) {
            ImageHelper().resolveUrl(defaultImageUrl, ImageHelper.ImageSize.PRODUCT_MEDIUM)
        } else {
            ""
        }

        // Missing prices become -2147483648.0, the Int.MIN_VALUE marker also used for quantity.
        val unitPrice =  apiDTO.unitPrice ?: Int.MIN_VALUE.toDouble()
        val totalPrice =  apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble()

        val isValid = apiDTO.orderProduct?.isHaveValidDiscount ?: false
        val discountDTO = apiDTO.orderProduct?.discount
        // discountType 2 gives PERCENTAGE. Every other value, including a missing discount, gives
        // FIXED.
        val discountTypeDTO = if (discountDTO?.discountType == 2) OrderCustomerProductItems.Discount.DiscountType.PERCENTAGE else OrderCustomerProductItems.Discount.DiscountType.FIXED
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
        // originalPrice falls back to Int.MIN_VALUE as a Double, the same marker used for the
        // prices above.
        val discount =  OrderCustomerProductItems.Discount(
            isDiscount = isValid,
            discountType = discountTypeDTO,
            discountLabelEnglish = discountText,
            discountLabelArabic = discountArabicText,
            discountTextEnglish = discountDTO?.englishName ?: "-",
            discountTextArabic = discountDTO?.arabicName ?: "-",
            originalPrice = apiDTO.orderProduct?.originalPrice ?: Int.MIN_VALUE.toDouble()
        )

        // Each redeemable field defaults to "-" when absent, so none of them is null in the
        // result.
        return OrderCustomerProductItems(
            id = id,
            integrationId = itemId,
            nameEnglish = englishName,
            nameArabic = arabicName,
            variantName = selectedOption,
            productPrice = unitPrice,
            totalPrice = totalPrice,
            quantity = quantity,
            imageUrl = imageUrl,
            branchId = customerId,
            descriptionEnglish = englishDescription,
            descriptionArabic = arabicDescription,
            discount = discount,
            redeemableCode = apiDTO.redeemableCode ?: "-",
            redeemableCodeImage = apiDTO.redeemableCodeImage ?: "-",
            redeemableCodeExpiryDate = apiDTO.redeemableCodeExpiryDate ?: "-",
            redeemablePin = apiDTO.redeemablePin ?: "-",
            redeemableUrl = apiDTO.redeemableUrl ?: "-",
            redemptionInstructions = apiDTO.redemptionInstructions ?: "-",
            currencyCode = storeId,
            countryCode = locale,
            countryId = zoneId
        )
    }
}
