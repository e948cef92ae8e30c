package net.fendevik.feature.menu

import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption

/**
 * Maps one modifier group to a UI modifier for the given variant and size. isRequired holds when
 * selectionLimit is 1 or more. It is a radio button only when maxSelections is exactly 1: a value
 * of 1 gives a radio button, but 2 does not.
 */
fun MenuModifierGroup.mapVariant(type: ModifierType,variantId:String,sizeId:String): UIMenuModifier {
    return UIMenuModifier(
        id = this.itemId,
        isMulti = this.isEnabled,
        maxQuantity = this.minSelections,
        maximumOptions = this.maxSelections,
        minimumOptions = this.selectionLimit,
        isRequired = this.selectionLimit >= 1,
        modifierOptions = this.modifierOptions.map {
            // Every option starts at quantity 0 with an empty priceWithCurrency, so nothing is
            // preselected and no price label is filled in here.
            UIModifierOption(
                id = it.id,
                calories = UICalories(
                    it.metadata.calories,
                    it.metadata.burnRateInMinutes
                ),
                name = it.name,
                quantity = 0,
                price = it.price,
                priceWithCurrency = ""
            )
        }.toCollection(ArrayList()),
        name = this.displayName,
        variantId = variantId,
        sizeId = sizeId,
        isRadioButton = this.maxSelections == 1,
        isStepper = this.isEnabled && this.minSelections > 1,
        type = type
    )
}

/**
 * Builds one ParentVariant for a VariantOption. Each of its option values becomes a
 * SubVariantOption, whose modifier groups are mapped with ModifierType.Variant.
 */
fun mapMenu(
    it: VariantOption,
    item: MenuItemData
) = ParentVariant(
    variantOptionId = it.variantOptionId,
    variantOptionName = it.variantOptionName,
    subVariantOptionList = it.variantOptionValues.map { value ->
        val calories = UICalories(
            getVariantBasePrice(
                item,
                value.variantOptionValueId,
                it.variantOptionId
            ),
            getVariantBaseQuantity(
                item,
                value.variantOptionValueId,
                it.variantOptionId
            )
        )
        val totalPrice = getVariantPrice(
            item,
            value.variantOptionValueId,
            it.variantOptionId
        )

        val selectedvariant = findVariantBySize(
            item,
            value.variantOptionValueId,
            it.variantOptionId
        )

        // When findVariantBySize finds no match, variantOptionId becomes an empty string instead
        // of null.
        SubVariantOption(
            calories = calories,
            price = totalPrice,
            variantOptionValueId = value.variantOptionValueId,
            variantOptionName = value.variantOptionValueName,
            variantOptionId = selectedvariant?.variantId ?: "",
            variantOptionValueName = value.variantOptionValueName + "," + value.variantOptionValueName,
            menuModifiersForVariant = getVariantList(item, value.variantOptionValueId, it.variantOptionId)
                .map { group ->
                    group.mapVariant(ModifierType.Variant,it.variantOptionId,value.variantOptionValueId)
                }
        )
    }
)

/**
 * Options at quantity 0 are copied too. Nothing is filtered, so the cart gets every option of
 * every modifier.
 */
fun ArrayList<UIMenuModifier>.mapCartModifiers(): List<CartModifier> = map { modifier ->
    CartModifier(
        modifierId = modifier.id,
        name = modifier.name,
        options = modifier.modifierOptions.map { option ->
            CartModifierOption(
                optionId = option.id,
                name = option.name,
                price = option.price,
                quantity = option.quantity
            )
        }
    )
}
