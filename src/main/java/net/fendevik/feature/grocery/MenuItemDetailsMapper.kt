/*
 * Maps a modifier DTO into a variant with a list of option summaries. A missing minimum, maximum
 * or sort order becomes Int.MIN_VALUE rather than zero, so an absent value stays distinct from a
 * real 0. Option prices fall back to 0.0 before being wrapped in Amount.
 */
package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.ItemModifierDto

fun ItemModifierDto.toMenuItemDetails(): ProductVariant2 {
    return ProductVariant2(
        productId = productId.orEmpty(),
        isRequired = isRequired ?: false,
        minRequired = minSelections ?: Int.MIN_VALUE,
        displayOrder = sortOrder ?: Int.MIN_VALUE,
        maxRequired = maxSelections ?: Int.MIN_VALUE,
        name = name.orEmpty(),
        options = options?.map {
            ProductSummary(
                productId = it.productId.orEmpty(),
                price = Amount(it.priceDto?.value ?: 0.0),
                name = it.name.orEmpty(),
                englishName = it.price ?: 0.0
            )
        } ?: emptyList()
    )
}
