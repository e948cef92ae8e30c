/*
 * Maps one product DTO from an order item into OrderMerchantProductItems. It resolves small and
 * large image URLs and builds a Discount with text formatted in both English and Arabic digits. It
 * also formats each selected variant option value by locale and copies the remaining fields,
 * putting placeholders in place of nulls. The currency and country values given to the constructor
 * are passed unchanged onto each result, so an instance belongs to one order's context.
 */
package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto.ProductDto
import com.zenrara.orders.domain.model.merchant.Discount
import com.zenrara.orders.domain.model.merchant.OrderMerchantProductItems
import com.zenrara.orders.domain.model.merchant.SelectedVariantOptionDomain

/**
 * The constructor values are nullable and are copied as they are, without the placeholders used
 * for DTO fields.
 */
class ProductDetailMapper(
    private val currencyCode: String?,
    private val countryCode: String?,
    private val countryId: Long?
) {

    /**
     * Missing values are replaced with "-" for text, false for flags, Int.MIN_VALUE for integers
     * and Double.MIN_VALUE for prices. Double.MIN_VALUE is the smallest positive double, so a
     * missing price reads as just above zero, not as a negative number.
     */
    fun mapDetail(apiDTO: ProductDto): OrderMerchantProductItems {

        // Both URLs are resolved from the same defaultImage and differ only in the requested size.
        // A new ImageHelper is created for each resolution.
        val image = ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_SMALL)
        val imageLarge = ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_LARGE)

        // Discount type 2 is a percentage discount, any other type a fixed one
        val isPercentage = apiDTO.discount?.discountType == 2
        // A discountType of 2 gives PERCENTAGE. A null discount or a null type makes isPercentage
        // false, so the result is FIXED.
        val discountType =
            if (isPercentage) Discount.DiscountType.PERCENTAGE else Discount.DiscountType.FIXED
        // The same discount is formatted twice, with English and with Arabic digits. A null
        // discount value goes to the formatter as is.
        val formattedEnglishDiscount = DiscountFormatter.formatDiscount(
            isPercentage, apiDTO.discount?.discountValue, isEnglish = true
        )
        val formattedArabicDiscount = DiscountFormatter.formatDiscount(
            isPercentage, apiDTO.discount?.discountValue, isEnglish = false
        )

        // Gives one formatted entry per selected variant option, in the same order as
        // selectedVariantOptions. A null option still yields an entry with "-" for both values,
        // and a null list gives an empty list.
        val variantInfo = apiDTO.selectedVariantOptionsDto?.map {
            TextFormatter.chooseByLocale(
                it?.varaintOptionValueEnglishName ?: "-", it?.varaintOptionValueArabicName ?: "-"
            )
        } ?: emptyList()

        // isHaveValidDiscount is stored twice, once on the Discount and once on the item, and both
        // copies fall back to false. selectedVariantOptions and variantName are built from the
        // same DTO list, so they have the same length and order.
        return OrderMerchantProductItems(
            arabicDescription = apiDTO.arabicDescription ?: "-",
            arabicName = apiDTO.arabicName ?: "-",
            defaultImage = image,
            defaultImageLarge = imageLarge,
            discount = Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = discountType,
                discountLabelEnglish = apiDTO.discount?.englishName ?: "-",
                discountLabelArabic = apiDTO.discount?.arabicName ?: "-",
                discountTextEnglish = formattedEnglishDiscount,
                discountTextArabic = formattedArabicDiscount,
                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
            ),
            englishDescription = apiDTO.englishDescription ?: "-",
            englishName = apiDTO.englishName ?: "-",
            variantName = variantInfo,
            industry = apiDTO.industry ?: "-",
            isHaveValidDiscount = apiDTO.isHaveValidDiscount ?: false,
            isHidden = apiDTO.isHidden ?: false,
            isSoldOut = apiDTO.isSoldOut ?: false,
            price = apiDTO.price ?: Double.MIN_VALUE,
            productIntegrationId = apiDTO.productIntegrationId ?: "-",
            productType = apiDTO.productType ?: Int.MIN_VALUE,
            quantity = apiDTO.quantity ?: Int.MIN_VALUE,
            selectedVariantOptions = apiDTO.selectedVariantOptionsDto?.map { item ->
                SelectedVariantOptionDomain(
                    integrationId = item?.integrationId ?: "-",
                    arabicName = item?.varaintOptionArabicName ?: "-",
                    englishName = item?.varaintOptionEnglsihName ?: "-",
                    varaintOptionId = item?.varaintOptionId ?: "-",
                    arabicValueName = item?.varaintOptionValueArabicName ?: "-",
                    englishValueName = item?.varaintOptionValueEnglishName ?: "-",
                    varaintOptionValueId = item?.varaintOptionValueId ?: "-"
                )
            } ?: emptyList(),
            sku = apiDTO.sku ?: "-",
            status = apiDTO.status ?: Int.MIN_VALUE,
            storeIntegrationId = apiDTO.storeIntegrationId ?: "-",
            variantIntegrationId = apiDTO.variantIntegrationId ?: "-",
            currencyCode = currencyCode,
            countryCode = countryCode,
            countryId = countryId
        )
    }
}
