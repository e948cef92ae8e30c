/*
 * Holds one menu item's full details: base price and currency, tags, variants, modifiers, and
 * parent and nested variant choices, with restaurant fields defaulting to 0 and an empty name.
 */
package net.fendevik.menudetails.domain.model

/**
 * Private fields can't be read from outside, yet still count in equals, hashCode and copy.
 */
data class MenuItemDetails(
    val itemId: String,
    val itemName: String,
    val description: String,
    val image: String,
    val price: Double,
    var currency: String = "SAR",
    private val variantName: String,
    private val isLiveOrder: Boolean,
    private val isScheduling: Boolean,
    private val isPickedUp: Boolean,
    private val preparationTimeInMinutes: Int,
    val metadataHolder: MetadataHolder?,
    val tagsList: List<MenuItemTag> ,
    private val markAsIds: List<String> ,
    val variantsList: List<MenuItemVariant> ,
    val modifiersList: List<MenuItemModifier> ,
    val parentVariantTypesListForUI: List<ParentVariant> = emptyList(),
    val nestedParentVariantOption: NestedParentVariantOption? = null,
    var restaurantId: Int = 0,
    var restaurantName: String = ""
)
