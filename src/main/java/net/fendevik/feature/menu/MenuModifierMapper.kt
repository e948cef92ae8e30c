/*
 * Converts a modifier DTO into a MenuModifierGroup, replacing each null field with a default:
 * empty string, false, Int.MIN_VALUE, 0.0 or 0.
 */
package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.MenuModifierDto

fun MenuModifierDto.toMenuModifier(): MenuModifierGroup {
    return MenuModifierGroup(
        id = id?:"",
        name = name?:"",
        isEnabled = isMulti?:false,
        minSelections = maxQuantity?:Int.MIN_VALUE,
        selectionLimit = minimumOptions?:Int.MIN_VALUE,
        maxSelections = maximumOptions?:Int.MIN_VALUE,
        modifierOptions = modifierOptions?.map {
            // Each option becomes a MenuItem with its calories and burn-rate minutes; a null
            // option list gives an empty list.
            MenuItem(
                id = it.id?:"",
                name = it.name?:"",
                price = it.price?:0.0,
                metadataHolder = NutritionMetadata(
                    it.metadataHolder?.calories?:0.0,
                    it.metadataHolder?.caloriesBurnRateInMinutes?:0,
                ),
            )
        }?: emptyList()
    )
}
