/*
 * Appends up to five UiProductItem entries, built from the user's wishlist, to a list that the
 * caller owns. execute requests the wishlist from wishlistRepository, passing the location's
 * coordinates and true. It collects the result through WishlistCollector, which maps and appends
 * items on success and ignores every other result. The list is only ever appended to, so running
 * execute twice into the same list duplicates entries. The mapping follows the recently viewed
 * mapping, except that description is "-", quantity is 0 and every item is marked as a favourite.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.wishlist.domain.model.WishlistItem
import kotlinx.coroutines.flow.FlowCollector

class WishlistProductsJob(
    private val viewModel: CartViewModel,
    private val location: Location?,
    private val list: MutableList<UiProductItem>
) {

    /**
     * When no location is given, both latitude and longitude are passed as null.
     */
    suspend fun execute() {
        viewModel
            .wishlistRepository
            .getWishlist(
                location?.latitude,
                location?.longitude,
                true
            )
            .collect(
                WishlistCollector(list)
            )
    }

    /**
     * Adds up to five wishlist products of type 1 that are not sold out to [list].
     */
    private class WishlistCollector(
        private val list: MutableList<UiProductItem>
    ) : FlowCollector<NetworkResult<List<WishlistItem>>> {

        override suspend fun emit(value: NetworkResult<List<WishlistItem>>) {
            when (value) {
                is NetworkResult.NetworkSuccess -> {
                    // Only items of type 1 that are not sold out pass the filter, and the first
                    // five of those are kept. For example, a wishlist of eight items with three of
                    // another type and one sold out leaves four, and all four are kept. Here data
                    // is a non-null list, so no empty fallback is needed.
                    val products = value.data.filter { it.type == 1 && !it.isSoldOut }.take(5)
                    list.addAll(
                        products.map {
                            // Given the filter, productType is always 1 and isSoldOut is always
                            // false. showFavorite and isFavorite are fixed to true. integrationId
                            // takes the wishlist itemId, and a new ImageHelper resolves the medium
                            // image for each item.
                            UiProductItem(
                                name = TextFormatter.chooseByLocale(
                                    it.productNameEnglish,
                                    it.productNameArabic
                                ),
                                description = "-",
                                storeName = TextFormatter.chooseByLocale(
                                    it.storeNameEnglish,
                                    it.storeNameArabic
                                ),
                                branchId = it.branchId,
                                commissionValue = Double.MIN_VALUE,
                                defaultImage = ImageHelper().resolveUrl(
                                    it.imageUrl,
                                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                                ),
                                integrationId = it.itemId,
                                isSoldOut = it.isSoldOut,
                                isHidden = false,
                                isProductLevelCommssion = false,
                                isProductLevelTax = false,
                                price = PriceFormatter.format(
                                    it.productPrice,
                                    it.currencyCode,
                                    it.countryCode,
                                    it.countryId
                                ),
                                productType = it.type,
                                quantity = 0,
                                returnable = false,
                                sku = "-",
                                tax = Double.MIN_VALUE,
                                taxType = -2147483648,
                                isDiscount = it.discount.isDiscount,
                                discountLabel = TextFormatter.chooseByLocale(
                                    it.discount.discountLabelEnglish,
                                    it.discount.discountLabelArabic
                                ),
                                discountText = TextFormatter.chooseByLocale(
                                    it.discount.discountTextEnglish,
                                    it.discount.discountTextArabic
                                ),
                                originalPrice = PriceFormatter.format(
                                    it.discount.originalPrice,
                                    it.currencyCode,
                                    it.countryCode,
                                    it.countryId
                                ),
                                showFavorite = true,
                                isFavorite = true,
                                isWishlistLoading = false
                            )
                        }
                    )
                }

                else -> {}
            }
        }
    }
}
