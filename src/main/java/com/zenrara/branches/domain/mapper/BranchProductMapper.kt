/*
 * Converts one branch product response DTO into a BranchProduct domain model, filling absent
 * fields with placeholders such as "-", empty lists or sentinel numbers, and throwing when the
 * integration id or branch id cannot be resolved. Branch id, country code, country id and currency
 * code resolve from the nested branch object first, then the top-level DTO fields, then the
 * constructor defaults. A child mapper seeded with those resolved values maps the similar products
 * recursively, so they inherit them. The mapper also asks the wishlist repository for the favorite
 * flag and works out which variant option values are available from the values the variants
 * select.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchCategory
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.DiscountFormatter.formatDiscount
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Constructor defaults are the last fallback for branch and locale data. The recursive call fills
 * them positionally: defaultName receives a currency code, defaultAddress a country code and
 * defaultSellerId a country id, and the resolution chains below read them back the same way.
 */
class BranchProductMapper(
    private val defaultBranchId: Long? = null,
    private val defaultName: String? = null,
    private val defaultAddress: String? = null,
    private val defaultSellerId: Long? = null
) {

    /**
     * Maps the DTO in a single pass and builds nested helpers (Branch, BranchCategory, images,
     * variants, discounts) inline. It recurses only through similar products, so the depth follows
     * how deeply the response nests them.
     */
    fun mapToBranchProduct(apiDTO: BranchProductResponseDto): BranchProduct {
        // When every source is null, this gives the sentinel Int.MIN_VALUE (-2147483648). The
        // Branch below uses the same chain but throws instead, so the mapping fails before the
        // sentinel is ever passed on to a similar product.
        val branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId ?: Int.MIN_VALUE.toLong()
        val countryCode = apiDTO.branch?.countryCode ?: apiDTO.countryCode ?: defaultAddress
        val countryId = apiDTO.branch?.countryId ?: apiDTO.countryId ?: defaultSellerId
        val currencyCode = apiDTO.branch?.currencyCode ?: apiDTO.currencyCode ?: defaultName
        // The child mapper receives the already resolved values. A similar product without its own
        // branch data therefore gets this product's branch id, currency, country code and country
        // id instead of the original defaults.
        val mapper = BranchProductMapper(branchId, currencyCode, countryCode, countryId)

        // A missing integration id aborts the whole mapping with a generic Exception. The rule
        // also applies to each similar product, so one entry without an id makes the parent
        // mapping fail too.
        val integrationId =
            apiDTO.integrationId ?: throw Exception("integrationId cannot be null")
        // Missing texts become the "-" placeholder rather than null. The variants below copy the
        // parent's names and descriptions with the same placeholder instead of reading their own.
        val englishName = apiDTO.englishName ?: "-"
        val arabicName = apiDTO.arabicName ?: "-"
        val englishDescription = apiDTO.englishDescription ?: "-"
        val arabicDescription = apiDTO.arabicDescription ?: "-"


        // Branch
        val branch = Branch(
            storeId = Int.MIN_VALUE.toLong(),
            storeName = apiDTO.store?.name ?: "-",
            branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId ?: throw Exception("Branch Id cannot be null"),
            branchName = apiDTO.branch?.name ?: "-",
            rating = 5.0,
            numberOfRatings = 0,
            imageUrl = ImageHelper().resolveUrl(
                apiDTO.store?.logoUrl,
                ImageHelper.ImageSize.STORE
            ),
            shareUrl = "",
            isFavorite = false,
            isOpen = apiDTO.branch?.isOpen ?: false,
            isExpress = apiDTO.branch?.isExpress ?: false,
            distance = Double.MIN_VALUE,
            deliveryFee = Double.MIN_VALUE,
            description = "-",
            isReturnAllowed = false,
            arabicReturnPolicyTerms = "-",
            englishReturnPolicyTerms = "-",
            options = emptyList(),
            categories = emptyList(),
            schedule = emptyList(),
            acceptsBuyNowPayLater = apiDTO.branch?.acceptsBuyNowPayLater ?: false,
            isNearest = false,
            availableBranches = emptyList(),
            countryCode = countryCode,
            countryId = countryId,
            currencyCode = currencyCode
        )

        // Category
        val category = BranchCategory(
            id = apiDTO.industry?.id ?: Int.MIN_VALUE.toLong(),
            categoryNameEnglish = apiDTO.industry?.englishName ?: "-",
            categoryNameArabic = apiDTO.industry?.arabicName ?: "-",
            subCategories = emptyList(),
            products = emptyList()
        )

        // A new repository instance is created on every call, including each recursive call for a
        // similar product. This makes the favorite flag a per-product lookup done during mapping.
        val wishlistRepository = WishlistRepositoryImpl()
        // This branch id falls back to 0L, so it differs from branchId above only when no branch
        // id resolves.
        val isFavorite = wishlistRepository.isInWishlist(
            itemId = apiDTO.integrationId,
            branchId = apiDTO.branch?.id ?: apiDTO.branchId ?: defaultBranchId ?: 0L,
        )

        // Status code 1 maps to PENDING, 3 maps to REJECTED, and any other value, null included,
        // maps to APPROVED. The main image prefers defaultImage, then the first image's URL, and
        // otherwise falls back to "". A missing price becomes Int.MIN_VALUE as a Double. A missing
        // maxQuantity becomes 10. Discount type 2 means PERCENTAGE and anything else means FIXED.
        // An unknown or missing productType falls back to PHYSICAL.
        return BranchProduct(
            integrationId = integrationId,
            nameEnglish = englishName,
            nameArabic = arabicName,
            descriptionEnglish = englishDescription,
            descriptionArabic = arabicDescription,
            branch = branch,
            category = category,
            showFavorite = true,
            isFavorite = isFavorite,
            shareUrl = apiDTO.shareUrl ?: "",
            productPrice = apiDTO.price ?: Int.MIN_VALUE.toDouble(),
            quantity = apiDTO.quantity ?: 0,
            maxQuantity = apiDTO.maxQuantity ?: 10,
            soldOut = apiDTO.isSoldOut ?: false,
            status = if (apiDTO.status == 1) BranchProduct.ProductStatus.PENDING else if(apiDTO.status == 3) BranchProduct.ProductStatus.REJECTED else BranchProduct.ProductStatus.APPROVED,
            imageUrl = if(!(apiDTO.defaultImage.isNullOrEmpty())) ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM) else
                if(!(apiDTO.images?.firstOrNull()?.url.isNullOrEmpty())) ImageHelper().resolveUrl(apiDTO.images?.firstOrNull()?.url, ImageHelper.ImageSize.PRODUCT_MEDIUM) else "",
            images = apiDTO.images?.map {
                // Gallery images are resolved at PRODUCT_LARGE, whereas the single imageUrl above
                // uses PRODUCT_MEDIUM. An image without an integration id gets "-".
                BranchProduct.Image(
                    url = ImageHelper().resolveUrl(it.url, ImageHelper.ImageSize.PRODUCT_LARGE),
                    integrationId = it.integrationId ?: "-"
                )
            } ?: emptyList(),
            similarProducts = apiDTO.similarProducts?.map {
                // Each similar product passes through the same rules, including the integration id
                // and branch id checks and its own wishlist lookup.
                mapper.mapToBranchProduct(it)
            } ?: emptyList(),
            productVariants = apiDTO.variants?.map { variant ->
                BranchProduct.ProductVariant(
                    integrationId = variant.integrationId ?: "-",
                    nameEnglish = apiDTO.englishName ?: "-",
                    nameArabic = apiDTO.arabicName ?: "-",
                    descriptionEnglish = apiDTO.englishDescription ?: "-",
                    descriptionArabic = apiDTO.arabicDescription ?: "-",
                    productPrice = variant.price ?: Int.MIN_VALUE.toDouble(),
                    quantity = apiDTO.quantity ?: 0,
                    maxQuantity = apiDTO.maxQuantity ?: 10,
                    soldOut = variant.isSoldOut ?: false,
                    status = if (apiDTO.status == 1) BranchProduct.ProductStatus.PENDING else if (apiDTO.status == 3) BranchProduct.ProductStatus.REJECTED else BranchProduct.ProductStatus.APPROVED,
                    images = variant.images?.map {
                        // A variant takes its integration id, price, sold-out flag, images,
                        // selected options and discount from its own data. Quantity, maxQuantity
                        // and status come from the parent DTO.
                        BranchProduct.Image(
                            url = ImageHelper().resolveUrl(it.url, ImageHelper.ImageSize.PRODUCT_LARGE),
                            integrationId = it.integrationId ?: "-"
                        )
                    } ?: emptyList(),
                    selectedVariantOptions = variant.selectedVariantOptions?.map { option ->
                        BranchProduct.ProductVariant.SelectedVariantOption(
                            integrationId = option.integrationId ?: "-",
                            variantOptionId = option.variantOptionId ?: "-",
                            variantOptionNameEnglish = option.variantOptionEnglishName ?: "-",
                            variantOptionNameArabic = option.variantOptionArabicName ?: "-",
                            variantOptionValueId = option.variantOptionValueId ?: "-",
                            variantOptionValueNameEnglish = option.variantOptionValueEnglishName ?: "-",
                            variantOptionValueNameArabic = option.variantOptionValueArabicName ?: "-"
                        )
                    } ?: emptyList(),
                    discount = BranchProduct.Discount(
                        isDiscount = variant.isHaveValidDiscount ?: false,
                        discountType = if(variant.discount?.discountType == 2) BranchProduct.Discount.DiscountType.PERCENTAGE else BranchProduct.Discount.DiscountType.FIXED,
                        discountLabelEnglish = formatDiscount(variant.discount?.discountType == 2, variant.discount?.discountValue, true),
                        discountLabelArabic = formatDiscount(variant.discount?.discountType == 2, variant.discount?.discountValue, false),
                        discountTextEnglish = variant.discount?.englishName ?: "-",
                        discountTextArabic = variant.discount?.arabicName ?: "-",
                        originalPrice = variant.originalPrice ?: Double.MIN_VALUE
                    )
                )
            } ?: emptyList(),
            variantOptions = apiDTO.variantOptions?.map { option ->
                BranchProduct.VariantOption(
                    integrationId = option.integrationId ?: "-",
                    nameEnglish = option.englishName ?: "-",
                    nameArabic = option.arabicName ?: "-",
                    variantOptionValues = option.variantOptionValues?.map { value ->
                        // A value is available when at least one variant selects it
                        val isAvailable = apiDTO.variants?.any { variant ->
                            variant.selectedVariantOptions?.any { it.variantOptionValueId == value.integrationId } == true
                        } == true
                        // The selected, available and selectable flags all share one computed
                        // value, and values that no variant selects are filtered out next. An
                        // option left with no values is then dropped entirely. For example, if
                        // Color lists red and blue but only red is selected by any variant, Color
                        // keeps only red; if Size has no selected values, Size is removed.
                        BranchProduct.VariantOption.VariantOptionValue(
                            integrationId = value.integrationId ?: "-",
                            nameEnglish = value.englishName ?: "-",
                            nameArabic = value.arabicName ?: "-",
                            isSelected = isAvailable,
                            isAvailable = isAvailable,
                            isSelectable = isAvailable
                        )
                    }?.filter { it.isAvailable } ?: emptyList())
            }?.filter { it.variantOptionValues.isNotEmpty() } ?: emptyList(),
            discount = BranchProduct.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = if(apiDTO.discount?.discountType == 2) BranchProduct.Discount.DiscountType.PERCENTAGE else BranchProduct.Discount.DiscountType.FIXED,
                discountLabelEnglish = formatDiscount(apiDTO.discount?.discountType == 2, apiDTO.discount?.discountValue, true),
                discountLabelArabic = formatDiscount(apiDTO.discount?.discountType == 2, apiDTO.discount?.discountValue, false),
                discountTextEnglish = apiDTO.discount?.englishName ?: "-",
                discountTextArabic = apiDTO.discount?.arabicName ?: "-",
                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
            ),
            productType = ProductType.entries.firstOrNull { it.identifier == apiDTO.productType } ?: ProductType.PHYSICAL,
            countryCode = countryCode,
            countryId = countryId,
            currencyCode = currencyCode,
            isExternalProduct = apiDTO.isExternalProduct ?: false,
            externalUrl= apiDTO.externalUrl ?: "",
        )
    }
}
