package net.fendevik.v2.cart.presentation.mapper

import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.MetadataHolder
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.v2.cart.presentation.model.cart.CartItem

fun List<CartItem>.toCatalogCartMenuItems(
    totalPrice: Double,
    currency: String,
    restaurantId: Int,
    userNote: String
): CatalogCartMenuItemsList {
    // Builds one selection per cart line and keeps list order. Choices and options go through the
    // same mapping. Modifier fields that a cart line does not carry are filled with fixed values:
    // -1 for the option limits, true for the flags, 0.0 calories and empty text for the variant,
    // size and price label.
    val items = map { it ->
        CartMenuSelectionItems(
            itemId = it.itemId,
            itemName = it.name,
            image = it.image,
            variantId = it.variantId,
            variantName = it.variantName,
            itemChoicesList = it.choices.map { item ->
                MenuItemModifier(
                    id = item.id,
                    name = item.name,
                    minimumOptions = -1,
                    maximumOptions = -1,
                    maxQuantity = -1,
                    isRequired = true,
                    isMulti = true,
                    modifierOptions = item.options.map { itemOptions ->
                        ModifierOption(
                            id = itemOptions.id,
                            name = itemOptions.name,
                            price = itemOptions.price,
                            metadataHolder = MetadataHolder(calories = 0.0),
                            quantity = itemOptions.quantity,
                            priceWithCurrencyPrice = ""
                        )
                    }.toCollection(ArrayList()),
                    variantId = "",
                    sizeId = ""
                )
            }.toMutableList(),
            itemOptionsList = it.options.map { item ->
                MenuItemModifier(
                    id = item.id,
                    name = item.name,
                    minimumOptions = -1,
                    maximumOptions = -1,
                    maxQuantity = -1,
                    isRequired = true,
                    isMulti = true,
                    modifierOptions = item.options.map { itemOptions ->
                        ModifierOption(
                            id = itemOptions.id,
                            name = itemOptions.name,
                            price = itemOptions.price,
                            metadataHolder = MetadataHolder(calories = 0.0),
                            quantity = itemOptions.quantity,
                            priceWithCurrencyPrice = ""
                        )
                    }.toCollection(ArrayList()),
                    variantId = "",
                    sizeId = ""
                )
            }.toMutableList(),
            restaurantId = restaurantId,
            quantity = it.maxQuantity,
            itemPrice = it.totalPrice,
            originalPrice = it.subtotal
        )
    }
    // itemsCount counts distinct cart lines, not units. For example, lines with quantities 3 and
    // 1 give itemsCount 2. totalPrice and currency come from the caller and are not worked out
    // from the lines.
    return CatalogCartMenuItemsList(
        cartMenuItems = CartMenuItemsCatalog(
            totalPrice = totalPrice,
            currency = currency,
            selectedCartMenuList = items.toCollection(ArrayList()),
            userCartComment = userNote,
            restaurantId = restaurantId,
        ), itemsCount = items.size
    )
}
