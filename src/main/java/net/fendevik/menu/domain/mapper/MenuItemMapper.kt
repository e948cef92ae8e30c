package net.fendevik.menu.domain.mapper

import net.fendevik.menu.domain.model.ComboItem
import net.fendevik.menu.domain.model.MenuItem2
import net.fendevik.menu.domain.model.MenuItemV2
import java.util.Locale

class MenuItemMapper {

    /**
     * Missing ids and categoryId fall back to "0", currency to "SAR" and price to 0.0. Description
     * is always empty and inStock always false.
     */
    fun mapMenuItem(source: MenuItemV2): MenuItem2 {
        return MenuItem2(
            type = "item",
            id = source.itemId ?: "0",
            name = source.itemName ?: "",
            description = "",
            price = source.prize ?: 0.0,
            image = source.image ?: "",
            inStock = false,
            categoryId = source.categoryId ?: "0",
            categoryIndex = source.categoryIndex ?: "",
            currency = source.currency ?: "SAR",
            categoryName = source.categoryName ?: ""
        )
    }

    /**
     * Combos prefer imageUrl over image. Their categoryIndex is always empty and inStock always
     * false.
     */
    fun mapComboItem(source: ComboItem): MenuItem2 {
        return MenuItem2(
            type = "combo",
            id = source.comboId ?: "",
            name = if (Locale.getDefault().language == "ar") source.nameEn ?: "" else source.nameAr ?: "",
            categoryName = if (Locale.getDefault().language == "ar") source.categoryNameAr ?: "" else source.categoryNameEn ?: "",
            price = source.price ?: 0.0,
            currency = source.currency ?: "SAR",
            image = source.imageUrl ?: source.image ?: "",
            description = if (Locale.getDefault().language == "ar") source.descriptionEn ?: "" else source.descriptionAr ?: "",
            inStock = false,
            categoryId = source.categoryId ?: "0",
            categoryIndex = ""
        )
    }
}
