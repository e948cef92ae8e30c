/*
 * Converts menu modifier and product variant models into cart and UI models. toCartCategory walks
 * the values of one variant option, looks up each value's prices, variant id and modifier groups
 * through GroceryPriceUtils, and turns those groups into MenuModifier entries via toCartVariant.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption

/**
 * Keeps each modifier's id, name and option order, passing each option's id, price, quantity and
 * calories positionally to CartModifierOption.
 */
fun ArrayList<MenuModifier>.toCartModifiers(): ArrayList<CartModifier> =
    map { model ->
        CartModifier(
            id = model.id,
            name = model.name,
            modifierOptions = model.modifierOptions.map { option ->
                CartModifierOption(
                    option.id,
                    option.price,
                    option.quantity,
                    option.calories,
                )
            }
        )
    } as ArrayList<CartModifier>


/**
 * The variantId and sizeId arguments are stored as given, linking the result to its parent option
 * and value.
 */
fun ProductVariant2.toCartVariant(
    type: ModifierType,
    variantId: String,
    sizeId: String
): MenuModifier {

    // Every option gets calories of 0 and an empty sizeName.
    val mapped = modifierOptions.map { variant ->
        UIModifierOption(
            id = variant.id,
            name = variant.metadataHolder.a,
            price = variant.name,
            quantity = variant.price,
            calories = 0,
            sizeName = ""
        )
    }.toCollection(ArrayList())

    // The flags are derived here: isRadioButton when maxSelections is 1, isRequired when sortOrder
    // is at least 1, and isStepper when the receiver's isRequired holds and minSelections exceeds
    // 1, so minSelections 3 gives a stepper.
    return MenuModifier(
        id = productId,
        isMulti = isRequired,
        maxQuantity = minSelections,
        maximumOptions = maxSelections,
        minimumOptions = sortOrder,
        isRequired = sortOrder >= 1,
        modifierOptions = mapped,
        name = name,
        variantId = variantId,
        sizeId = sizeId,
        isRadioButton = maxSelections == 1,
        isStepper = isRequired && minSelections > 1,
        type = type
    )
}


fun toCartCategory(variantOption: VariantOption, groceryItem: GroceryItem2): UIParentVariant {
    // Each value id, paired with the option id, keys four lookups; if findVariant finds no match,
    // variantOptionId is an empty string. The option Size and value Large give the name
    // Size,Large.
    val variants = variantOption.variantOptionValues.map { ho ->
        UISubVariantOption(
            calories = GroceryPriceUtils.getVariantPrice(
                grocery = groceryItem,
                variantOptionValueId = ho.id,
                variantOptionId = variantOption.variantOptionId
            ),
            price = GroceryPriceUtils.getVariantOldPrice(
                grocery = groceryItem,
                variantOptionValueId = ho.id,
                variantOptionId = variantOption.variantOptionId
            ),
            variantOptionValueId = ho.id,
            variantOptionValueName = ho.name,
            variantOptionId = GroceryPriceUtils.findVariant(
                groceryItem = groceryItem,
                variantOptionValueId = ho.id,
                variantOptionId = variantOption.variantOptionId
            )?.variantId ?: "",
            variantOptionName = "${variantOption.variantOptionName},${ho.name}",
            menuModifiersForVariant = GroceryPriceUtils.getVariantOptions(
                grocery = groceryItem,
                variantOptionValueId = ho.id,
                variantOptionId = variantOption.variantOptionId
            ).map { variant ->
                variant.toCartVariant(
                    ModifierType.Variant,
                    variantOption.variantOptionId,
                    ho.id
                )
            },
        )
    }

    return UIParentVariant(
        variantOptionId = variantOption.variantOptionId,
        variantOptionName = variantOption.variantOptionName,
        variantOptions = variants
    )
}
