package net.fendevik.feature.menu

/**
 * A menu item as the screen shows it: optionGroups are its allergens, extras its tag types and
 * sideItems its nutrition facts. Null and empty lists are distinct states.
 */
data class StoreMenuItem(
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val image: String,
    var tags: List<NamedIdentifier>,
    val calories: UICalories,
    val optionGroups: List<MenuItemName>?,
    val extras: List<MenuTag>?,
    val sideItems: List<MenuQuantity>?,
    val priceWithCurrency: String,
)
