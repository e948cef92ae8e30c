/*
 * Converts a domain WishlistItem into a UiWishlistItem. Each name is picked in English or Arabic
 * through TextFormatter.chooseByLocale, and both prices are formatted with the item's currency and
 * country. Some fields are fixed instead of copied: productDescription is always "-" and
 * showFavorite is always true.
 */
package com.zenrara.wishlist.presentation.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.wishlist.domain.model.WishlistItem

/**
 * Keeps no state, so one instance can map any number of items in any order.
 */
class WishlistItemMapper {

    /**
     * Ids, type, ratings, image URL and availability flags are copied unchanged. branchDistance
     * becomes text with a km suffix, so a distance that prints as 2.5 becomes "2.5 km".
     */
    fun toUiModel(domain: WishlistItem): UiWishlistItem {
        // The discount fields come from this nested object. originalPrice is formatted with the
        // parent item's currencyCode, countryCode and countryId, so it and productPrice use the
        // same currency and country settings.
        val discount = domain.discount
        return UiWishlistItem(
            // Basic wishlist info
            id = domain.id,
            itemId = domain.itemId,
            branchId = domain.branchId,
            type = domain.type,
            typeString = domain.typeString,

            // Readable names (localized)
            productName = TextFormatter.chooseByLocale(domain.productNameEnglish, domain.productNameArabic),
            branchName = TextFormatter.chooseByLocale(domain.branchNameEnglish, domain.branchNameArabic),
            storeName = TextFormatter.chooseByLocale(domain.storeNameEnglish, domain.storeNameArabic),
            storeDescription = TextFormatter.chooseByLocale(domain.storeDescriptionEnglish, domain.storeDescriptionArabic),
            productCategoryName = TextFormatter.chooseByLocale(domain.productCategoryNameEnglish, domain.productCategoryNameArabic),

            // Description placeholder
            productDescription = "-",

            // Price formatting
            productPrice = PriceFormatter.format(domain.productPrice, domain.currencyCode, domain.countryCode, domain.countryId),

            // Ratings
            branchRating = domain.branchRating,
            branchNumberOfRatings = domain.branchNumberOfRatings,

            // Distance
            branchDistance = "${domain.branchDistance} km",

            // Image
            imageUrl = domain.imageUrl,

            // Favorite flag
            showFavorite = true,

            // Discount info
            isDiscount = discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(discount.discountLabelEnglish, discount.discountLabelArabic),
            discountText = TextFormatter.chooseByLocale(discount.discountTextEnglish, discount.discountTextArabic),
            originalPrice = PriceFormatter.format(discount.originalPrice, domain.currencyCode, domain.countryCode, domain.countryId),

            // Availability
            isSoldOut = domain.isSoldOut,
            isOpen = domain.isOpen
        )
    }
}
