package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem.OrderItemDto.ProductDto
import com.zenrara.orders.domain.model.merchant.Discount
import com.zenrara.orders.domain.model.merchant.OrderMerchantProductItems
import com.zenrara.orders.domain.model.merchant.SelectedVariantOptionDomain

class ProductDetailMapper(
    private val sourceId: String?,
    private val sourceName: String?,
    private val sourceTime: Long?
) {

    fun mapDetail(apiDTO: ProductDto): OrderMerchantProductItems {

        // Both sizes come from the same default image, and only the requested size differs.
        val image = ImageHelper().resolveUrl(apiDTO.getDefaultImage(), ImageHelper.ImageSize.PRODUCT_SMALL)
        val imageLarge = ImageHelper().resolveUrl(apiDTO.getDefaultImage(), ImageHelper.ImageSize.PRODUCT_LARGE)

        // Discount type 2 is a percentage discount, any other type a fixed one
        val isPercentage = apiDTO.getDiscount()?.getType() == 2
        val discountType =
            if (isPercentage) Discount.DiscountType.PERCENTAGE else Discount.DiscountType.FIXED
        // The same discount is formatted twice: value uses the global setting and displayValue
        // does not. A null discount value goes to the formatter as is.
        val formattedSaudiDiscount = DiscountFormatter.formatDiscount(
            isPercentage, apiDTO.getDiscount()?.getValue(), isGlobalSetting = true
        )
        val formattedDiscount = DiscountFormatter.formatDiscount(
            isPercentage, apiDTO.getDiscount()?.getValue(), isGlobalSetting = false
        )

        // Gives one formatted entry per selected variant option, in the same order as
        // selectedVariantOption. A null option still yields an entry with "-" for both values, and
        // a null list gives an empty list.
        val variantInfo = apiDTO.getSelectedVariantOptionsDto()?.map {
            TextFormatter.chooseByLocale(
                it?.getValueArabic() ?: "-", it?.getValueEnglish() ?: "-"
            )
        } ?: emptyList()

        // isHaveValidDiscount is read from the same field for the product and for its discount, so
        // the two always agree.
        return OrderMerchantProductItems(
            bundleId = sourceId,
            bundleTitle = sourceName,
            bundlePrice = sourceTime,
            descriptionAr = apiDTO.getArabicDescription() ?: "-",
            titleAr = apiDTO.getArabicName() ?: "-",
            titleEn = apiDTO.getEnglishName() ?: "-",
            isHaveValidDiscount = apiDTO.getIsHaveValidDiscount() ?: false,
            isHidden = apiDTO.getIsHidden() ?: false,
            isSoldOut = apiDTO.getIsSoldOut() ?: false,
            defaultVariant = apiDTO.getDefaultVariant() ?: "-",
            price = apiDTO.getPrice() ?: Double.MIN_VALUE,
            productIntegrationId = apiDTO.getProductIntegrationId() ?: "-",
            productType = apiDTO.getProductType() ?: Int.MIN_VALUE,
            quantity = apiDTO.getQuantity() ?: Int.MIN_VALUE,
            selectedVariantOption = apiDTO.getSelectedVariantOptionsDto()?.map { item ->
                SelectedVariantOptionDomain(
                    attributeId = item?.getAttributeId() ?: "-",
                    attributeType = item?.getAttributeType() ?: "-",
                    valueId = item?.getValueId() ?: "-",
                    valueLabel = item?.getValueLabel() ?: "-",
                    valueEnglish = item?.getValueEnglish() ?: "-",
                    valueArabic = item?.getValueArabic() ?: "-",
                    code = item?.getCode() ?: "-"
                )
            } ?: emptyList(),
            sku = apiDTO.getSku() ?: "-",
            status = apiDTO.getStatus() ?: Int.MIN_VALUE,
            storeIntegrationId = apiDTO.getStoreIntegrationId() ?: "-",
            variantIntegrationId = apiDTO.getVariantIntegrationId() ?: "-",
            industry = apiDTO.getIndustry() ?: "-",

            image = image,
            imageLarge = imageLarge,

            discount = Discount(
                isHaveValidDiscount = apiDTO.getIsHaveValidDiscount() ?: false,
                type = discountType,
                value = formattedSaudiDiscount,
                displayValue = formattedDiscount,
                labelEn = apiDTO.getDiscount()?.getLabelEnglish() ?: "-",
                labelAr = apiDTO.getDiscount()?.getLabelArabic() ?: "-",
                originalPrice = apiDTO.getOriginalPrice() ?: Double.MIN_VALUE
            ),

            storeIntegrationIdAndVariantOptionIds = variantInfo
        )
    }
}
