package net.fendevik.menu.domain.mapper

import net.fendevik.menu.domain.model.ComboItem
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.domain.model.MenuItemV2
import java.util.Locale

class MenuItemMapper {

    /**
     * Missing ids and categoryId fall back to "0", currency to "SAR" and price to 0.0. Description
     * is always empty and scheduleFlag always false.
     */
    fun mapMenuItem(source: MenuItemV2): MenuItem {
        return MenuItem(
            itemType = "item",
            itemId = source.itemId ?: "0",
            itemName = source.itemName ?: "",
            description = "",
            price = source.prize ?: 0.0,
            imageUrl = source.image ?: "",
            scheduleFlag = false,
            categoryId = source.categoryId ?: "0",
            categoryIndex = source.categoryIndex ?: "",
            currency = source.currency ?: "SAR",
            categoryName = source.categoryName ?: ""
        )
    }

    /**
     * Combos prefer imageUrl over image. Their categoryIndex is always empty and scheduleFlag
     * always false.
     */
    fun mapComboItem(source: ComboItem): MenuItem {
        return MenuItem(
            itemType = "combo",
            itemId = source.comboId ?: "",
            itemName = if (Locale.getDefault().language == "ar") source.nameAr ?: "" else source.nameEn ?: "",
            categoryName = if (Locale.getDefault().language == "ar") source.categoryNameAr ?: "" else source.categoryNameEn ?: "",
            price = source.price ?: 0.0,
            currency = source.currency ?: "SAR",
            imageUrl = source.imageUrl ?: source.image ?: "",
            description = if (Locale.getDefault().language == "ar") source.descriptionAr ?: "" else source.descriptionEn ?: "",
            scheduleFlag = false,
            categoryId = source.categoryId ?: "0",
            categoryIndex = ""
        )
    }
}
