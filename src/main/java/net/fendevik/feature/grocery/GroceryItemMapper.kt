/*
 * Converts grocery DTOs into domain models and replaces every null field with a default: an empty
 * string, zero, false or an empty list. As a result, the domain item carries no nulls from the
 * payload. Tags go through toOptionGroup, and null tag entries are dropped rather than mapped.
 */
package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.getMenuItemDetails.MenuItemTagDto
import net.fendevik.feature.grocery.data.remote.dto.getGroceryItems.GroceryItemDto

fun GroceryItemDto.toGroceryItem(): DomainGroceryItem {
    return DomainGroceryItem(
        description = description.orEmpty(),
        image = image.orEmpty(),
        index = index ?: 0,
        itemId = itemId.orEmpty(),
        itemName = itemName.orEmpty(),
        originalPrice = originalPrice ?: 0.0,
        price = price ?: 0.0,
        quickAdd = quickAdd ?: false,
        tags = tags?.mapNotNull { it?.toOptionGroup() } ?: emptyList()
    )
}

fun MenuItemTagDto.toOptionGroup(): GroceryCategory {
    return GroceryCategory(
        id = id.orEmpty(),
        name = name.orEmpty(),
        tagOptions = tagOptions?.map {
            // Each tag option keeps only its name. A null tagOptions list becomes an empty list,
            // and a null name becomes an empty string.
            NameCheckedHolder(
                name = it.name.orEmpty()
            )
        } ?: emptyList()
    )
}
