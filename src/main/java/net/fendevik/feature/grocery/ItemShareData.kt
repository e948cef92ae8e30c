/*
 * Carries one menu item's shareable details (text, image, calories, price, modifiers, tags and
 * variant data) as a value type, with equality and copy covering all eleven properties.
 */
package net.fendevik.feature.grocery

data class ItemShareData(
    val description: String,
    val image: String,
    val itemId: String,
    val itemName: String,
    val calories: Double,
    val modifiers: List<MenuModifier>,
    val menuTags: List<ItemLabel>,
    val price: Double,
    val variantOptions: List<UIParentVariant>,
    val variants: List<MenuItemVariant>,
    val nestedParentVariantOption: UINestedParentVariantOption?,
) {
    /**
     * The text prints every property, but it carries the label UIItemDetailsContent rather than
     * this class's name.
     */
    override fun toString(): String =
        "UIItemDetailsContent(description=$description, image=$image, itemId=$itemId, itemName=$itemName" +
            ", calories=$calories, modifiers=$modifiers, menuTags=$menuTags, price=$price" +
            ", variantOptions=$variantOptions, variants=$variants" +
            ", nestedParentVariantOption=$nestedParentVariantOption)"
}
