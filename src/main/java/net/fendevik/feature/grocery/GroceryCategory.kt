/*
 * Exposes the constructor's id and name as itemId and itemName.
 */
package net.fendevik.feature.grocery

class GroceryCategory(
    id: String,
    name: String,
    tagOptions: List<NameCheckedHolder>,
) {
    val itemId: String = id
    val itemName: String = name
}
