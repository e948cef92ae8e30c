package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.BranchProduct
import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads recently viewed products and appends them to the caller's [list]; the list is never
 * cleared here, so the caller owns resetting it.
 */
class RecentlyViewedProductsJob(
    private val viewModel: CartViewModel,
    private val list: MutableList<UiProductItem>
) {

    /**
     * Suspends until the repository flow completes; every successful emission appends again, so
     * several successes can add more than five items in total.
     */
    suspend fun execute() {
        viewModel.cartRepository.getRecentlyViewedProducts().collect(
            RecentlyViewedCollector(list)
        )
    }

    /**
     * Adds up to five recently viewed products that are not sold out to [list].
     */
    private class RecentlyViewedCollector(
        private val list: MutableList<UiProductItem>
    ) : FlowCollector<NetworkResult<List<BranchProduct>>> {

        /**
         * Only successful results change [list]; any other result leaves it as it was.
         */
        override suspend fun emit(value: NetworkResult<List<BranchProduct>>) {
            when (value) {
                is NetworkResult.NetworkSuccess -> {
                    // Sold-out items are dropped before taking five, so up to five available
                    // products are kept in repository order; empty data adds nothing.
                    val products = value.data.filter { !it.soldOut }.take(5)
                    list.addAll(
                        products.map {
                            // Double.MIN_VALUE is the smallest positive double, not a negative
                            // number, and -2147483648 equals Int.MIN_VALUE; isSoldOut is always
                            // false here because of the filter.
                            UiProductItem(
                                name = TextFormatter.chooseByLocale(it.nameEnglish, it.nameArabic),
                                description = TextFormatter.chooseByLocale(
                                    it.descriptionEnglish,
                                    it.descriptionArabic
                                ),
                                storeName = it.branch.storeName,
                                branchId = it.branch.branchId,
                                rating = Double.MIN_VALUE,
                                productImage = ImageHelper().buildUrl(
                                    it.imageUrl,
                                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                                ),
                                itemId = it.integrationId,
                                isSoldOut = it.soldOut,
                                isIncompatible = false,
                                isFlexible = false,
                                isRedMart = false,
                                price = PriceFormatter.format(
                                    it.productPrice,
                                    it.currencyCode,
                                    it.countryCode,
                                    it.countryId
                                ),
                                type = -2147483648,
                                quantity = it.quantity,
                                canAddToCart = false,
                                storeId = "-",
                                discount = Double.MIN_VALUE,
                                formattedDiscount = -2147483648,
                                isDiscount = it.discount.isDiscount,
                                discountedPrice = TextFormatter.chooseByLocale(
                                    it.discount.discountValue,
                                    it.discount.discountUnit
                                ),
                                originalPrice = TextFormatter.chooseByLocale(
                                    it.discount.originalValue,
                                    it.discount.originalUnit
                                ),
                                formattedAmount = PriceFormatter.format(
                                    it.discount.amount,
                                    it.currencyCode,
                                    it.countryCode,
                                    it.countryId
                                ),
                                showFavorite = it.showFavorite,
                                isFavorite = it.isFavorite,
                                isShowDetails = false
                            )
                        }
                    )
                }

                else -> {}
            }
        }
    }
}
