package net.fendevik.feature.menu

/**
 * markAsIds is a plain constructor parameter, not a property, so the instance does not keep it.
 */
class MenuItemData(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    markAsIds: List<Any>,
    val metadataHolder: NutritionMetadata,
    val modifiers: List<UIMenuModifier>,
    val price: Double,
    val tags: List<Any>,
    val variantOptions: List<TaxResponse.Category.MenuItem.VariantOption>,
    val variants: List<UIItemVariant>,
    val optionGroups: ArrayList<UIOptionGroups>?,
    val addOns: ArrayList<AddOnItem>?,
    val sides: ArrayList<SideItem>?
)
