/*
 * Appends up to five UiProductItem entries, built from the repository's recently viewed products,
 * to a list that the caller owns. execute collects the repository flow with
 * RecentlyViewedCollector. On each success the collector maps and appends the products; it ignores
 * every other result. The list is shared by reference and only appended to, so repeated successes
 * or repeated execute calls add more entries instead of replacing them. Text fields are picked per
 * locale from the English and Arabic values through TextFormatter. Prices go through
 * PriceFormatter with the product's currency and country.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.BranchProduct
import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class RecentlyViewedProductsJob(
    private val viewModel: CartViewModel,
    private val list: MutableList<UiProductItem>
) {

    suspend fun execute() {
        // collect suspends until the repository flow completes, so the caller's list is fully
        // filled only once execute returns.
        viewModel.cartRepository.getRecentlyViewedProducts().collect(
            RecentlyViewedCollector(list)
        )
    }

    /**
     * Adds up to five recently viewed products that are not sold out to [list].
     */
    private class RecentlyViewedCollector(
        private val list: MutableList<UiProductItem>
    ) : FlowCollector<NetworkResult<Set<BranchProduct>?>> {

        override suspend fun emit(value: NetworkResult<Set<BranchProduct>?>) {
            when (value) {
                is NetworkResult.NetworkSuccess -> {
                    // Null data counts as an empty set. Sold-out products are removed before
                    // take(5), so available products further along still fill the five places:
                    // seven products with two sold out yield all five remaining ones. The order is
                    // the set's iteration order.
                    val products = value.data.orEmpty().filter { !it.soldOut }.take(5)
                    list.addAll(
                        products.map {
                            // Because of the filter above, isSoldOut is always false here. Fields
                            // with no counterpart on BranchProduct get fixed constants, while
                            // quantity is copied from the product. A new ImageHelper is created
                            // for each item to resolve the medium-size image URL.
                            UiProductItem(
                                name = TextFormatter.chooseByLocale(it.nameEnglish, it.nameArabic),
                                description = TextFormatter.chooseByLocale(
                                    it.descriptionEnglish,
                                    it.descriptionArabic
                                ),
                                storeName = it.branch.storeName,
                                branchId = it.branch.branchId,
                                commissionValue = Double.MIN_VALUE,
                                defaultImage = ImageHelper().resolveUrl(
                                    it.imageUrl,
                                    ImageHelper.ImageSize.PRODUCT_MEDIUM
                                ),
                                integrationId = it.integrationId,
                                isSoldOut = it.soldOut,
                                isHidden = false,
                                isProductLevelCommssion = false,
                                isProductLevelTax = false,
                                price = PriceFormatter.format(
                                    it.productPrice,
                                    it.currencyCode,
                                    it.countryCode,
                                    it.countryId
                                ),
                                productType = -2147483648,
                                quantity = it.quantity,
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
                                showFavorite = it.showFavorite,
                                isFavorite = it.isFavorite,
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
