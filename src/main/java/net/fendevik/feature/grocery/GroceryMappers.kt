package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.model.cart.restaurnat.RestaurantCoordinates
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant

/** Maps the grocery domain models to what the screens show. */
object GroceryMappers {
    /** A store item with its price in the store's currency; nothing of it is in the cart yet. */
    fun toGroceryItem(
        groceryItem: DomainGroceryItem,
        currencyPrice: CurrencyFormatter,
        globalCurrency: String,
        languageCode: String?
    ): UIGroceryItem = UIGroceryItem(
        description = groceryItem.description,
        image = groceryItem.image,
        index = groceryItem.index,
        itemId = groceryItem.itemId,
        itemName = groceryItem.itemName,
        originalPrice = groceryItem.originalPrice,
        price = groceryItem.price,
        priceWithCurrency = formatPrice(groceryItem.price, currencyPrice, globalCurrency, languageCode),
        quickAdd = groceryItem.quickAdd,
        quantity = 0,
        tags = groceryItem.tags,
    )

    /** A price in a currency, e.g. "12.50 SAR", with the currency's symbol in the given language. */
    fun formatPrice(price: Double, currencyPrice: CurrencyFormatter, currency: String, languageCode: String?): String =
        currencyPrice.formatPrice(price, currency) + " " + currencyPrice.getCurrencySymbol(currency, languageCode)

    /** The store as the cart keeps it; both ids become Strings to match the cache model. */
    fun toCacheRestaurantModel(storeInfo: UiRestaurant): DomainCartRestaurant = DomainCartRestaurant(
        storeInfo.id.toString(),
        storeInfo.branchId.toString(),
        storeInfo.name,
        storeInfo.logo,
        0,
        storeInfo.minimumOrder,
        storeInfo.deliveryOffer?.let { RestaurantCoordinates(it.minimumOrder, it.maxDistance, it.amount) },
    )
}
