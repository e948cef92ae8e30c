/*
 * Converts a domain BranchProduct into a UiBranchProductItem field for field like
 * BranchProductMapper, except that the description is chosen by locale from the English and Arabic
 * descriptions. Display texts come from TextFormatter.chooseByLocale. Every amount, including
 * variant and original prices, is formatted by PriceFormatter with the product's own currency and
 * country fields. Similar products are handed to a separate BranchProductMapper rather than back
 * to this class. As a result, only the top-level item carries the localized description, each
 * similar product gets "-", and deeper similar products are converted by that other mapper too.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter

/**
 * This class holds two helper mappers created once per instance. Its map function keeps nothing
 * between calls.
 */
class BranchProductWithFlagsMapper {

    /**
     * Converts the product's branch. It is a separate instance from the BranchUiMapper inside
     * productMapper.
     */
    private val branchMapper = BranchUiMapper()
    /**
     * This mapper is used only for similarProducts. That is why nested items take
     * BranchProductMapper's fixed "-" description instead of the localized one built here.
     */
    private val productMapper = BranchProductMapper()

    /**
     * Builds a fresh item from domain. Variants have no currency fields in this mapping, so their
     * prices, original prices included, borrow currencyCode, countryCode and countryId (as
     * phoneCode) from the parent product. Each variant, selected option, variant option and option
     * value maps to exactly one Ui object, in the same order.
     */
    fun map(domain: BranchProduct): UiBranchProductItem {
        // The category is a stub with isSelected false and empty products and subCategories, and
        // isWishlistLoading starts false. For example, a variant option with three values yields
        // one UiVariantOption holding three UiVariantOptionValue entries. Each entry copies
        // isAvailable, isSelectable and isSelected unchanged and only localizes the name.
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
            description = TextFormatter.chooseByLocale(
                domain.descriptionEnglish,
                domain.descriptionArabic
            ),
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
            shareUrl = domain.shareUrl,
            imageUrl = domain.imageUrl,
            showFavorite = domain.showFavorite,
            images = domain.images,
            similarProducts = domain.similarProducts.map(productMapper::map),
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
            isFavorite = domain.isFavorite,
            isExternalProduct = domain.isExternalProduct,
            externalUrl = domain.externalUrl,
        )
    }

}
