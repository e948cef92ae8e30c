package net.fendevik.feature.menu

import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.currency.CurrencyFormatter

internal fun MenuItem2.toMenuItemDetails(
    currencyPrice: CurrencyFormatter,
    currency: String,
    langCode: String,
): MenuItem4 {
    val menuTags = tags.map { tag ->
        net.fendevik.feature.menu.NamedIdentifier(
            id = tag.id,
            name = tag.name,
        )
    }
    val calories = UICalories(
        metadataHolder.calories,
        metadataHolder.burnRateInMinutes,
    )
    // Null addOns stay null; icon is null when tagStyle is missing or no TagIcon matches its id.
    val addOns = addOns?.map {
        MenuTag(
            title = it.name,
            color = MenuColorLookup.fromId(it.tagColor.id),
            icon = it.tagStyle?.id?.let { id -> TagIcon.icons.firstOrNull { it.id == id } },
        )
    }?.sortedWith(NearestStoreComparator())

    // Only the modifier names are kept.
    val modifiers = modifiers?.map { modifierObj ->
        MenuItemName(name = modifierObj.name)
    }

    // Null sections give a null quantity list.
    val quantity = sections?.map { qunatityObj ->
        MenuQuantity(
            title = qunatityObj.name,
            sortOrder = qunatityObj.sortOrder,
            amount = qunatityObj.unit,
        )
    }
    val formattedPrice = formatPriceWithCurrency(
        price = price,
        currencyPrice = currencyPrice,
        currency = currency,
        langCode = langCode,
    )

    return MenuItem4(
        itemId = itemId,
        itemName = itemName,
        name = name,
        price = price,
        image = image,
        tags = menuTags,
        calories = calories,
        modifiers = modifiers,
        quantity = quantity,
        addOns = addOns,
        priceWithCurrency = formattedPrice,
    )
}

/**
 * Timeouts map to ServerError; a throwable that is not a FendevikError becomes GeneralError with a
 * null error.
 */
internal fun Throwable.toMenuErrorState(): MenuError =
    when (this) {
        is FendevikError.Network -> {
            // 400 to 404 and any unlisted code become NetworkError; for example 503 gives
            // NetworkError, while 500 alone gives ServerError and 0 gives UnknownNetworkError.
            when (statusCode) {
                in 400..404 -> NetworkError(this)
                0 -> UnknownNetworkError
                500 -> ServerError
                else -> NetworkError(this)
            }
        }

        is FendevikError.InternetConnection -> NoInternetError

        is FendevikError.Timeout -> ServerError

        else -> GeneralError(error = this as? FendevikError)
    }
