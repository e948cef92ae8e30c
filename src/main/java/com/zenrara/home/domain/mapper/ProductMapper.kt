/*
 * Converts one product DTO from a CMS section response into the Product domain model. Localised
 * text is picked by TextFormatter.chooseByLocale from an English and an Arabic candidate. Each
 * candidate falls back to the generic field and then to "-". Other nullable fields get false, "-"
 * or a MIN_VALUE sentinel. Discount data is gathered into a nested Product.Discount with labels
 * from DiscountFormatter, and the favourite flag is read from a WishlistRepositoryImpl created
 * during the call. The class has no fields.
 */
package com.zenrara.home.domain.mapper

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.home.data.remote.dto.cmsSections.response.ProductItemResponseDto
import com.zenrara.home.domain.model.Product
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class ProductMapper {

    /**
     * The favourite flag is looked up once per call, so it reflects the wishlist at the moment of
     * mapping.
     */
    fun toProduct(
        apiDTO: ProductItemResponseDto
    ): Product {
        // For example, a null englishDescription with description "X" gives the English candidate
        // "X". If all three are null, the candidate is "-".
        val productDescription = TextFormatter.chooseByLocale(
            apiDTO.englishDescription ?: apiDTO.description ?: "-",
            apiDTO.arabicDescription ?: apiDTO.description ?: "-"
        )
        val productName = TextFormatter.chooseByLocale(
            apiDTO.englishName ?: apiDTO.name ?: "-",
            apiDTO.arabicName ?: apiDTO.name ?: "-"
        )

        val storeName = TextFormatter.chooseByLocale(
            apiDTO.storeEnglishName ?: apiDTO.storeName ?: "-",
            apiDTO.storeArabicName ?: apiDTO.storeName ?: "-"
        )

        // Missing numeric values get type-specific sentinels here: Long.MIN_VALUE, Int.MIN_VALUE
        // or Double.MIN_VALUE. Missing text gets "-" and missing flags get false.
        val branchId = apiDTO.branchId ?: Long.MIN_VALUE
        val commissionValue = apiDTO.commissionValue ?: Double.MIN_VALUE
        val defaultImage = ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM)
        val integrationId = apiDTO.integrationId ?: "-"
        val isHidden = apiDTO.isHidden ?: false
        val isProductLevelCommission = apiDTO.isProductLevelCommssion ?: false
        val isProductLevelTax = apiDTO.isProductLevelTax ?: false
        val isSoldOut = apiDTO.isSoldOut ?: false
        val price = apiDTO.price ?: Double.MIN_VALUE
        val productType = apiDTO.productType ?: Int.MIN_VALUE
        val quantity = apiDTO.quantity ?: Int.MIN_VALUE
        val returnable = apiDTO.returnable ?: false
        val sku = apiDTO.sku ?: "-"
        val tax = apiDTO.tax ?: Double.MIN_VALUE
        val taxType = apiDTO.taxType ?: Int.MIN_VALUE
        val isHaveValidDiscount = apiDTO.isHaveValidDiscount ?: false

        // A discount type of 2 means percentage. Any other value, including null, is treated as
        // fixed. The formatted strings apply the same check, so they stay consistent with the
        // type. The labels are the formatted discount, the texts the discount's name; originalPrice
        // holds the product's original price, not discountValue.
        val discount = Product.Discount(
            isDiscount = isHaveValidDiscount,
            discountType = apiDTO.discount?.discountType?.let { if (it == 2) Product.Discount.DiscountType.PERCENTAGE else Product.Discount.DiscountType.FIXED } ?: Product.Discount.DiscountType.FIXED,
            discountLabelEnglish = DiscountFormatter.formatDiscount(isPercentage = apiDTO.discount?.discountType?.equals(2) ?: false, discountValue = apiDTO.discount?.discountValue, isEnglish = true),
            discountLabelArabic = DiscountFormatter.formatDiscount(isPercentage = apiDTO.discount?.discountType?.equals(2) ?: false, discountValue = apiDTO.discount?.discountValue, isEnglish = false),
            discountTextEnglish = apiDTO.discount?.englishName ?: "-",
            discountTextArabic = apiDTO.discount?.arabicName ?: "-",
            originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
        )

        // The lookup keys use their own fallbacks: an empty string for a null integrationId and 0L
        // for a null branchId. These differ from the "-" and Long.MIN_VALUE stored on the product
        // itself.
        val wishlistRepository = WishlistRepositoryImpl()
        // showFavorite is set to true for every product, whatever the DTO contains.
        val product = Product(
            productDescription = productDescription,
            productName = productName,
            branchId = branchId,
            commissionValue = commissionValue,
            defaultImage = defaultImage,
            integrationId = integrationId,
            isHidden = isHidden,
            isProductLevelCommssion = isProductLevelCommission,
            isProductLevelTax = isProductLevelTax,
            isSoldOut = isSoldOut,
            price = price,
            productType = productType,
            quantity = quantity,
            returnable = returnable,
            sku = sku,
            storeName = storeName,
            tax = tax,
            taxType = taxType,
            discount = discount,
            showFavorite = true,
            isFavorite = wishlistRepository.isInWishlist(apiDTO.integrationId.orEmpty(), apiDTO.branchId ?: 0L),
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId
        )

        return product
    }

}
