/*
 * Converts a domain BranchProduct into the UiBranchProductItem the presentation layer shows. Each
 * display text is picked with TextFormatter.chooseByLocale from its English and Arabic fields, and
 * every amount is turned into a formatted string by PriceFormatter. Nested data is converted in
 * place: the branch goes through a BranchUiMapper, the category becomes a bare
 * UiBranchCategoryItem, and variants, variant options and discounts are rebuilt as the nested Ui
 * types. Similar products are fed back through this same map call, so one call converts the whole
 * similar-product tree.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter

/**
 * Unlike BranchProductWithFlagsMapper, this mapper sets description to the fixed text "-" and maps
 * similar products with itself. Every similar product therefore also gets "-".
 */
class BranchProductMapper {

    /**
     * This mapper is created once with the class and reused for every branch this instance
     * converts. That includes the branches of similar products mapped recursively.
     */
    private val branchMapper = BranchUiMapper()

    /**
     * Recursion through similarProducts stops at products whose similarProducts list is empty, so
     * call depth follows how deeply the domain data nests similar products. Variants supply only
     * amounts here. Their prices and original prices are therefore formatted with the parent
     * product's currencyCode, countryCode and countryId, which is passed as phoneCode.
     */
    fun map(domain: BranchProduct): UiBranchProductItem {
        // The category is a stub that is never selected and has no products or subcategories.
        // isWishlistLoading starts false. Nested lists keep their order and size, with one Ui
        // object per domain entry. For example, a product with two variants that each have one
        // selected option yields two UiProductVariant entries. Each entry holds one
        // UiSelectedVariantOption whose option name and value name were picked by locale
        // separately.
        return UiBranchProductItem(
            integrationId = domain.integrationId,
            name = TextFormatter.chooseByLocale(domain.nameEnglish, domain.nameArabic),
            nameArabic = domain.nameArabic,
            nameEnglish = domain.nameEnglish,
            branch = branchMapper.toUiModel(domain.branch),
            category = UiBranchCategoryItem(
                id = domain.category.id,
                name = TextFormatter.chooseByLocale(
                    domain.category.categoryNameEnglish,
                    domain.category.categoryNameArabic
                ),
                isSelected = false,
                products = emptyList(),
                subCategories = emptyList(),
            ),
            description = "-",
            productPrice = PriceFormatter.format(
                amount = domain.productPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            quantity = domain.quantity,
            maxQuantity = domain.maxQuantity,
            soldOut = domain.soldOut,
            status = domain.status,
            isFavorite = domain.isFavorite,
            shareUrl = domain.shareUrl,
            imageUrl = domain.imageUrl,
            showFavorite = domain.showFavorite,
            images = domain.images,
            similarProducts = domain.similarProducts.map(::map),
            productVariants = domain.productVariants.map { productVariant ->
                UiBranchProductItem.UiProductVariant(
                    integrationId = productVariant.integrationId,
                    name = TextFormatter.chooseByLocale(
                        productVariant.nameEnglish,
                        productVariant.nameArabic
                    ),
                    description = TextFormatter.chooseByLocale(
                        productVariant.descriptionEnglish,
                        productVariant.descriptionArabic
                    ),
                    productPrice = PriceFormatter.format(
                        amount = productVariant.productPrice,
                        currency = domain.currencyCode,
                        countryCode = domain.countryCode,
                        phoneCode = domain.countryId
                    ),
                    quantity = productVariant.quantity,
                    maxQuantity = productVariant.maxQuantity,
                    soldOut = productVariant.soldOut,
                    status = productVariant.status,
                    images = productVariant.images,
                    selectedVariantOptions = productVariant.selectedVariantOptions.map { selectedVariantOption ->
                        UiBranchProductItem.UiProductVariant.UiSelectedVariantOption(
                            integrationId = selectedVariantOption.integrationId,
                            variantOptionId = selectedVariantOption.variantOptionId,
                            variantOptionName = TextFormatter.chooseByLocale(
                                selectedVariantOption.variantOptionNameEnglish,
                                selectedVariantOption.variantOptionNameArabic
                            ),
                            variantOptionValueId = selectedVariantOption.variantOptionValueId,
                            variantOptionValueName = TextFormatter.chooseByLocale(
                                selectedVariantOption.variantOptionValueNameEnglish,
                                selectedVariantOption.variantOptionValueNameArabic
                            )
                        )
                    },
                    isDiscount = productVariant.discount.isDiscount,
                    discountLabel = TextFormatter.chooseByLocale(
                        productVariant.discount.discountLabelEnglish,
                        productVariant.discount.discountLabelArabic
                    ),
                    discountText = TextFormatter.chooseByLocale(
                        productVariant.discount.discountTextEnglish,
                        productVariant.discount.discountTextArabic,
                    ),
                    originalPrice = PriceFormatter.format(
                        amount = productVariant.discount.originalPrice,
                        currency = domain.currencyCode,
                        countryCode = domain.countryCode,
                        phoneCode = domain.countryId
                    )
                )
            },
            variantOptions = domain.variantOptions.map { variantOption ->
                UiBranchProductItem.UiVariantOption(
                    integrationId = variantOption.integrationId,
                    name = TextFormatter.chooseByLocale(variantOption.nameEnglish, variantOption.nameArabic),
                    variantOptionValues = variantOption.variantOptionValues.map { variantOptionValue ->
                        UiBranchProductItem.UiVariantOption.UiVariantOptionValue(
                            integrationId = variantOptionValue.integrationId,
                            name = TextFormatter.chooseByLocale(
                                variantOptionValue.nameEnglish,
                                variantOptionValue.nameArabic
                            ),
                            isAvailable = variantOptionValue.isAvailable,
                            isSelectable = variantOptionValue.isSelectable,
                            isSelected = variantOptionValue.isSelected
                        )
                    }
                )
            },
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(
                domain.discount.discountLabelEnglish,
                domain.discount.discountLabelArabic
            ),
            discountText = TextFormatter.chooseByLocale(
                domain.discount.discountTextEnglish,
                domain.discount.discountTextArabic
            ),
            originalPrice = PriceFormatter.format(
                amount = domain.discount.originalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            isWishlistLoading = false,
            productType = domain.productType,
            isExternalProduct = domain.isExternalProduct,
            externalUrl = domain.externalUrl,
        )
    }

}
