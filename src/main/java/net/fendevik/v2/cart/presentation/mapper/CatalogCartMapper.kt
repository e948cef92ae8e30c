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
    // -1 for the selection settings, true for the flags, 0.0 for the metadata price and empty text
    // for messages and descriptions.
    val items = map { it ->
        CartMenuSelectionItems(
            itemId = it.itemId,
            itemName = it.name,
            image = it.image,
            variantId = it.variantId,
            variantName = it.variantName,
            itemChoicesList = it.choices.map { item ->
                MenuItemModifier(
                    id = item.modifierId,
                    name = item.name,
                    selectionType = -1,
                    applyLikeValue = -1,
                    sameQuantity = -1,
                    allowQuantity = true,
                    mandatory = true,
                    modifierOptions = item.options.map { itemOptions ->
                        ModifierOption(
                            id = itemOptions.id,
                            name = itemOptions.name,
                            price = itemOptions.price,
                            metadata = MetadataHolder(price = 0.0),
                            quantity = itemOptions.quantity,
                            errorMessage = ""
                        )
                    }.toCollection(ArrayList()),
                    modifierGroupDescription = "",
                    modifierGroupReview = ""
                )
            }.toMutableList(),
            itemOptionsList = it.options.map { item ->
                MenuItemModifier(
                    id = item.modifierId,
                    name = item.name,
                    selectionType = -1,
                    applyLikeValue = -1,
                    sameQuantity = -1,
                    allowQuantity = true,
                    mandatory = true,
                    modifierOptions = item.options.map { itemOptions ->
                        ModifierOption(
                            id = itemOptions.id,
                            name = itemOptions.name,
                            price = itemOptions.price,
                            metadata = MetadataHolder(price = 0.0),
                            quantity = itemOptions.quantity,
                            errorMessage = ""
                        )
                    }.toCollection(ArrayList()),
                    modifierGroupDescription = "",
                    modifierGroupReview = ""
                )
            }.toMutableList(),
            restaurantId = restaurantId,
            quantity = it.quantity,
            totalPrice = it.totalPrice,
            originalPrice = it.unitPrice
        )
    }
    // maxQuantity counts distinct cart lines, not units. For example, lines with quantities 3 and
    // 1 give maxQuantity 2. totalPrice and currency come from the caller and are not worked out
    // from the lines.
    return CatalogCartMenuItemsList(
        cartMenuItemsCatalog = CartMenuItemsCatalog(
            totalPrice = totalPrice,
            currency = currency,
            items = items.toCollection(ArrayList()),
            restaurantNotes = userNote,
            branchId = restaurantId,
        ), maxQuantity = items.size
    )
}
