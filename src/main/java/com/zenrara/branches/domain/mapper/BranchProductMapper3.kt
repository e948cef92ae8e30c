/*
 * Converts one branch-product response DTO into the domain BranchProduct and fills each missing
 * field with a placeholder such as "-", false, an empty list or a sentinel number. The single
 * mapping method first builds the nested pieces (branch, category, images, variants, variant
 * options and discount) and then assembles them into the result. Similar products pass through the
 * same method recursively. Branch id, currency, country code and country id come from the DTO's
 * branch first, then from the DTO itself, then from the constructor fallbacks. Within this method,
 * the only explicit throws are for a missing product integration id or an unresolvable branch id.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchCategory
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Maps [BranchProductResponseDto] → [BranchProduct].
 *
 * The constructor values ([defaultBranchId], [defaultCurrencyCode], etc.) are fallbacks used
 * when the DTO carries none of its own.
 */
class BranchProductMapper3(
    private val defaultBranchId: Long?,
    private val defaultCurrencyCode: String?,
    private val defaultCountryCode: String?,
    private val defaultCountryId: Long?
) {

    /**
     * Throws a plain Exception rather than a specific subtype, so callers must catch Exception.
     * Similar products are mapped by calling this method again, so an exception raised for any
     * nested similar product escapes from the outer call too and no partial result is returned.
     */
    @Throws(Exception::class)
    fun toBranchProduct(apiDTO: BranchProductResponseDto): BranchProduct {
        // The integration id becomes the product id and the wishlist lookup key, so it gets no
        // placeholder; a null id ends the mapping.
        val safeIntegrationId = apiDTO.integrationId
            ?: throw Exception("integrationId cannot be null")
        // Names and descriptions default to "-" and are copied into every variant below, so
        // variants never carry their own text.
        val safeEnglishName = apiDTO.englishName ?: "-"
        val safeArabicName = apiDTO.arabicName ?: "-"
        val safeEnglishDescription = apiDTO.englishDescription ?: "-"
        val safeArabicDescription = apiDTO.arabicDescription ?: "-"
        val safeEnglishStoreName = apiDTO.store?.name ?: "-"
        // Resolution order is nested branch id, then top-level branchId, then the constructor
        // default. For example, branch null, branchId 42 and default 7 give 42. Mapping fails only
        // when all three are null, because the id is needed both for the Branch and for the
        // wishlist check.
        val safeBranchIntegrationId = apiDTO.branch?.id
            ?: apiDTO.branchId
            ?: defaultBranchId
            ?: throw Exception("Branch Id cannot be null")
        val safeBranchName = apiDTO.branch?.name ?: "-"
        // A new ImageHelper is created for each URL here and below. The store logo is resolved at
        // STORE size even when logoUrl is null, and whatever resolveUrl returns is used unchanged.
        val safeStoreLogoUrl = ImageHelper().resolveUrl(
            path = apiDTO.store?.logoUrl,
            imageSize = ImageHelper.ImageSize.STORE
        )
        // Branch flags default to false when either the branch object or the individual field is
        // missing.
        val safeIsOpen = apiDTO.branch?.isOpen ?: false
        val safeIsExpress = apiDTO.branch?.isExpress ?: false
        val safeAcceptsBuyNowPayLater = apiDTO.branch?.acceptsBuyNowPayLater ?: false

        // currencyCode / countryCode / countryId resolved from branch → top-level
        // product fields → constructor fallbacks
        val safeCurrencyCode = apiDTO.branch?.currencyCode
            ?: apiDTO.currencyCode
            ?: defaultCurrencyCode
        val safeCountryCode = apiDTO.branch?.countryCode
            ?: apiDTO.countryCode
            ?: defaultCountryCode
        val safeCountryId = apiDTO.branch?.countryId
            ?: apiDTO.countryId
            ?: defaultCountryId

        // The Branch is a partial view built only from what the product response carries. Its id
        // is the Int.MIN_VALUE sentinel, and its rating, counts, costs, tags and hours are fixed
        // placeholders. Only the integration id, names, logo, open/express/buy-now-pay-later flags
        // and currency/country values come from the DTO.
        val safeBranch = Branch(
            id = Int.MIN_VALUE.toLong(),
            integrationId = safeBranchIntegrationId,
            englishName = safeEnglishStoreName,
            arabicName = safeBranchName,
            rating = 5.0,
            ratingCount = 0,
            logoImageUrl = safeStoreLogoUrl,
            coverImageUrl = "",
            isWishlisted = false,
            isOpen = safeIsOpen,
            isExpress = safeIsExpress,
            distancInKM = Double.MIN_VALUE,
            isAvailable = false,
            englishDeliveryCost = "",
            englishDeliveryTimeRange = "-",
            isTopRated = false,
            arabicDeliveryCost = "-",
            arabicDeliveryTimeRange = "-",
            englishTags = listOf(),
            arabicTags = listOf(),
            workingHours = listOf(),
            acceptsBuyNowPayLater = safeAcceptsBuyNowPayLater,
            cheapestDeliveryCost = Double.MIN_VALUE,
            hasVoucher = false,
            categoryIds = emptyList(),
            currencyCode = safeCurrencyCode,
            countryCode = safeCountryCode,
            countryId = safeCountryId
        )

        // A missing industry yields a category with Int.MIN_VALUE as its id and "-" names rather
        // than a null category; subcategories and favourite branch ids are always empty here.
        val safeCategory = BranchCategory(
            integrationId = apiDTO.industry?.id ?: Int.MIN_VALUE.toLong(),
            englishName = apiDTO.industry?.englishName ?: "-",
            arabicName = apiDTO.industry?.arabicName ?: "-",
            subCategories = listOf(),
            favoriteBranchIds = listOf()
        )

        // The wishlist lookup uses the same resolved branch id as the branch above.
        val safeIsWishListed = WishlistRepositoryImpl().isProductInWishlist(
            productId = safeIntegrationId,
            branchId = safeBranchIntegrationId
        )

        // shareUrl falls back to an empty string rather than the "-" used for text fields.
        val safeProductSlug = apiDTO.shareUrl ?: ""
        // A missing price becomes Int.MIN_VALUE converted to Double, -2147483648.0; variant prices
        // below use the same sentinel.
        val safePrice = apiDTO.price ?: Int.MIN_VALUE.toDouble()
        // Quantity defaults to 0 and max quantity to 10; every variant reuses both values
        // unchanged.
        val safeDefaultTrackableQuantity = apiDTO.quantity ?: 0
        val safeMaxTrackableQuantity = apiDTO.maxQuantity ?: 10
        val isSoldOut = apiDTO.isSoldOut ?: false

        // Status 1 maps to PENDING and 3 to REJECTED. Anything else, including null or codes such
        // as 2 or 5, maps to APPROVED.
        val safeProductStatus = when (apiDTO.status) {
            1 -> BranchProduct.ProductStatus.PENDING
            3 -> BranchProduct.ProductStatus.REJECTED
            else -> BranchProduct.ProductStatus.APPROVED
        }

        // Picks the first non-empty source: defaultImage, then the URL of the first image, else an
        // empty string. isNullOrEmpty treats null and "" alike, so defaultImage "" with images [a,
        // b] falls through and resolves a at PRODUCT_MEDIUM size.
        val safeDefaultImageUrl: String = when {
            !apiDTO.defaultImage.isNullOrEmpty() -> ImageHelper().resolveUrl(
                path = apiDTO.defaultImage,
                imageSize = ImageHelper.ImageSize.PRODUCT_MEDIUM
            )
            !apiDTO.images?.firstOrNull()?.url.isNullOrEmpty() -> ImageHelper().resolveUrl(
                path = apiDTO.images?.firstOrNull()?.url,
                imageSize = ImageHelper.ImageSize.PRODUCT_MEDIUM
            )
            else -> ""
        }

        // Gallery images use PRODUCT_LARGE, unlike the medium-size default image, so the first
        // image can appear at both sizes. Order follows the DTO list, and a null list gives an
        // empty gallery.
        val safeImages = apiDTO.images?.map { imageDto ->
            val previewImageUrl = ImageHelper().resolveUrl(
                path = imageDto.url,
                imageSize = ImageHelper.ImageSize.PRODUCT_LARGE
            )
            BranchProduct.ProductImage(
                url = previewImageUrl,
                integrationId = imageDto.integrationId ?: "-"
            )
        } ?: emptyList()

        // This flag is computed once from the product-level discount. It drives the formatted
        // discount text of the product; each variant uses its own discount.
        val parentHasPercentDiscount = apiDTO.discount?.discountType == 2

        // Similar products are mapped recursively
        val safeSimilarBranchProducts = apiDTO.similarProducts?.map { dto ->
            toBranchProduct(dto)
        } ?: emptyList()

        // Each variant takes its price, sold-out flag, images, selected options and discount from
        // its own DTO. It reuses the parent's names, descriptions, quantities and status. A null
        // variant list yields no variants.
        val safeVariants = apiDTO.variants?.map { variantDto ->
            BranchProduct.ProductVariant(
                integrationId = variantDto.integrationId ?: "-",
                englishName = safeEnglishName,
                arabicName = safeArabicName,
                englishDescription = safeEnglishDescription,
                arabicDescription = safeArabicDescription,
                price = variantDto.price ?: Int.MIN_VALUE.toDouble(),
                defaultTrackableQuantity = safeDefaultTrackableQuantity,
                maxTrackableQuantity = safeMaxTrackableQuantity,
                isSoldOut = variantDto.isSoldOut ?: false,
                status = safeProductStatus,
                images = variantDto.images?.map { imageDto ->
                    val previewImageUrl = ImageHelper().resolveUrl(
                        path = imageDto.url,
                        imageSize = ImageHelper.ImageSize.PRODUCT_LARGE
                    )
                    // Variant images are resolved the same way as the product gallery, and a
                    // missing image integration id becomes "-".
                    BranchProduct.ProductImage(
                        url = previewImageUrl,
                        integrationId = imageDto.integrationId ?: "-"
                    )
                } ?: emptyList(),
                selectedVariantOptions = variantDto.selectedVariantOptions?.map { optionDto ->
                    BranchProduct.ProductVariant.SelectedVariantOption(
                        integrationId = optionDto.integrationId ?: "-",
                        variantOptionIntegrationId = optionDto.variantOptionId ?: "-",
                        variantOptionEnglishName = optionDto.variantOptionEnglishName ?: "-",
                        variantOptionArabicName = optionDto.variantOptionArabicName ?: "-",
                        variantOptionValueIntegrationId = optionDto.variantOptionValueId ?: "-",
                        variantOptionValueEnglishName = optionDto.variantOptionValueEnglishName
                            ?: "-",
                        variantOptionValueArabicName = optionDto.variantOptionValueArabicName
                            ?: "-",
                    )
                } ?: emptyList(),
                discount = BranchProduct.Discount(
                    isHaveValidDiscount = variantDto.isHaveValidDiscount ?: false,
                    discountType = if (variantDto.discount?.discountType == 2)
                        BranchProduct.Discount.DiscountType.PERCENTAGE
                    else
                        BranchProduct.Discount.DiscountType.FIXED,
                    discountValue = DiscountFormatter.formatDiscount(
                        isPercentDiscount = variantDto.discount?.discountType == 2,
                        discountValue = variantDto.discount?.discountValue,
                        isEnglishLocale = true
                    ),
                    discountValueArabicLang = DiscountFormatter.formatDiscount(
                        isPercentDiscount = variantDto.discount?.discountType == 2,
                        discountValue = variantDto.discount?.discountValue,
                        isEnglishLocale = false
                    ),
                    singleRedemptionEnglishDiscount = variantDto.discount?.englishName ?: "-",
                    singleRedemptionArabicDiscount = variantDto.discount?.arabicName ?: "-",
                    originalPrice = variantDto.originalPrice ?: Double.MIN_VALUE
                )
            )
        } ?: emptyList()

        // Builds the option pickers from the product's variant options and keeps only values that
        // at least one variant selects. A value counts as selected when any variant's
        // selectedVariantOptions has a variantOptionValueId equal to the value's integrationId.
        // For example, option Size with values S, M and L, where variants use only S and M, keeps
        // S and M. Options whose values are all filtered out are dropped entirely.
        val safeVariantOptions = apiDTO.variantOptions?.map { variantOptionDto ->
            BranchProduct.VariantOption(
                integrationId = variantOptionDto.integrationId ?: "-",
                englishName = variantOptionDto.englishName ?: "-",
                arabicName = variantOptionDto.arabicName ?: "-",
                variantOptionValues = variantOptionDto.variantOptionValues?.map { valuesDto ->
                    val isSelected = apiDTO.variants?.any { variantDto ->
                        variantDto.selectedVariantOptions?.any { selectedOption ->
                            selectedOption.variantOptionValueId == valuesDto.integrationId
                        } == true
                    } == true
                    // isAvailable and isSelected receive the same computed flag and isDisabled is
                    // always false, so after the filter below every kept value is both available
                    // and selected.
                    BranchProduct.VariantOption.VariantOptionValue(
                        integrationId = valuesDto.integrationId ?: "-",
                        englishName = valuesDto.englishName ?: "-",
                        arabicName = valuesDto.arabicName ?: "-",
                        isAvailable = isSelected,
                        isSelected = isSelected,
                        isDisabled = false
                    )
                }?.filter { it.isAvailable } ?: emptyList()
            )
        }?.filter { it.variantOptionValues.isNotEmpty() } ?: emptyList()

        // Product-level discount: type 2 gives PERCENTAGE, and anything else, including a missing
        // discount, gives FIXED. The same percent flag tells DiscountFormatter how to format the
        // English and Arabic texts. A missing originalPrice becomes Double.MIN_VALUE.
        val safeDiscount = BranchProduct.Discount(
            isHaveValidDiscount = apiDTO.isHaveValidDiscount ?: false,
            discountType = if (apiDTO.discount?.discountType == 2)
                BranchProduct.Discount.DiscountType.PERCENTAGE
            else
                BranchProduct.Discount.DiscountType.FIXED,
            discountValue = DiscountFormatter.formatDiscount(
                isPercentDiscount = parentHasPercentDiscount,
                discountValue = apiDTO.discount?.discountValue,
                isEnglishLocale = true
            ),
            discountValueArabicLang = DiscountFormatter.formatDiscount(
                isPercentDiscount = parentHasPercentDiscount,
                discountValue = apiDTO.discount?.discountValue,
                isEnglishLocale = false
            ),
            singleRedemptionEnglishDiscount = apiDTO.discount?.englishName ?: "-",
            singleRedemptionArabicDiscount = apiDTO.discount?.arabicName ?: "-",
            originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
        )

        // Matches productType against each ProductType identifier, and a null or unmatched value
        // falls back to PHYSICAL. The explicit null check means a null productType never matches
        // any entry.
        val safeProductType = ProductType.entries.firstOrNull {
            apiDTO.productType != null && it.identifier == apiDTO.productType
        } ?: ProductType.PHYSICAL

        // isActiveProduct is always true here, and the currency and country values are the same
        // ones placed on the nested Branch. A missing isExternalProduct gives false and a missing
        // externalUrl gives an empty string.
        return BranchProduct(
            id = safeIntegrationId,
            englishName = safeEnglishName,
            arabicName = safeArabicName,
            englishDescription = safeEnglishDescription,
            arabicDescription = safeArabicDescription,
            branch = safeBranch,
            category = safeCategory,
            isActiveProduct = true,
            isWishlisted = safeIsWishListed,
            productSlug = safeProductSlug,
            price = safePrice,
            defaultTrackableQuantity = safeDefaultTrackableQuantity,
            maxTrackableQuantity = safeMaxTrackableQuantity,
            isSoldOut = isSoldOut,
            status = safeProductStatus,
            defaultImageUrl = safeDefaultImageUrl,
            images = safeImages,
            similars = safeSimilarBranchProducts,
            variants = safeVariants,
            variantOptions = safeVariantOptions,
            discount = safeDiscount,
            productType = safeProductType,
            currencyCode = safeCurrencyCode,
            countryCode = safeCountryCode,
            countryId = safeCountryId,
            isExternalProduct = apiDTO.isExternalProduct ?: false,
            externalUrl = apiDTO.externalUrl ?: ""
        )
    }
}
