/*
 * Converts one domain cart product into a UiCartProductItem. Prices and discount totals are
 * formatted with the item's own currency and country fields, discount and status texts are picked
 * by locale, and the favourite flag is looked up from the wishlist during mapping. name is copied
 * as given, and the variant names are combined into one string by ListJoiner.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.Cart
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class CartProductMapper {

    /**
     * Each call creates a new WishlistRepositoryImpl and asks whether the integrationId and
     * branchId pair is in the wishlist. isFavorite therefore reflects that answer at mapping time
     * and changes only when the item is mapped again.
     */
    fun map(domain: Cart.CartProduct): UiCartProductItem {
        // showErrorLabel is true for every cart item status other than AVAILABLE.
        // isQuantityLoading and isWishlistLoading start false. countryId is passed as
        // PriceFormatter's phoneCode for all four amounts.
        return UiCartProductItem(
            id = domain.id,
            integrationId = domain.integrationId,
            variantId = domain.variantId,
            cartId = domain.cartId,
            name = domain.name,
            variantName = ListJoiner.joinStrings(domain.variantName),
            productPrice = PriceFormatter.format(
                amount = domain.productPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            totalPrice = PriceFormatter.format(
                amount = domain.totalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            quantity = domain.quantity,
            maxQuantity = domain.maxQuantity,
            imageUrl = domain.imageUrl,
            branchId = domain.branchId,
            isQuantityLoading = false,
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
            totalOriginalPrice = PriceFormatter.format(
                amount = domain.discount.totalOriginalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            cartItemStatusText = TextFormatter.chooseByLocale(
                domain.cartItemStatus.nameEnglish,
                domain.cartItemStatus.nameArabic
            ),
            showErrorLabel = domain.cartItemStatus.status != Cart.CartProduct.CartItemStatus.ProductStatus.AVAILABLE,
            isFavorite = WishlistRepositoryImpl().isInWishlist(
                domain.integrationId,
                domain.branchId
            ),
            isWishlistLoading = false
        )
    }

}
