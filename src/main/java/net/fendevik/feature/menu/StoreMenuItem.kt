package net.fendevik.feature.menu

/**
 * Null and empty lists of option groups, extras and side items are distinct states.
 */
data class StoreMenuItem(
    val itemId: String,
    val itemName: String,
    val description: String,
    val price: Double,
    val image: String,
    var tags: ArrayList<TagsItem>,
    val calories: UICalories,
    val optionGroups: ArrayList<OptionGroups>?,
    val extras: ArrayList<Extras>?,
    val sideItems: List<SideItem>?,
    val priceWithCurrency: String,
)
