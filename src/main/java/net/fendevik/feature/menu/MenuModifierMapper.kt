package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.MenuModifierDto

fun MenuModifierDto.toMenuModifier(): MenuModifierGroup {
    // Missing counts become Int.MIN_VALUE rather than 0, so an absent limit never looks like a
    // real zero.
    return MenuModifierGroup(
        id = id?:"",
        name = name?:"",
        isMulti = isMulti?:false,
        maxQuantity = maxQuantity?:Int.MIN_VALUE,
        minimumOptions = minimumOptions?:Int.MIN_VALUE,
        maximumOptions = maximumOptions?:Int.MIN_VALUE,
        modifierOptions = modifierOptions?.map {
            // A null options list becomes empty. Missing nutrition data gives 0 calories and 0
            // burn minutes.
            MenuItem3(
                id = it.id?:"",
                name = it.name?:"",
                price = it.price?:0.0,
                metadataHolder = NutritionMetadata(
                    calories = it.metadataHolder?.calories?:0.0,
                    caloriesBurnRateInMinutes = it.metadataHolder?.caloriesBurnRateInMinutes?:0,
                ),
            )
        }?: emptyList()
    )
}
