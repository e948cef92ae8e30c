/*
 * Holds one cart line as plain values: item, restaurant and branch ids, the chosen variant and its
 * price, the modifier choices and options, the quantity and a nullable status.
 */
package net.fendevik.core.cache

data class CartItemEntity(
    val id: Int,
    val itemId: String,
    val restaurantId: String,
    val branchId: String,
    val name: String,
    val image: String,
    val variantName: String,
    val variantPrice: Double,
    val variantId: String,
    val choices: List<ItemModifierEntity>,
    val options: List<ItemModifierEntity>,
    val quantity: Int,
    val itemPrice: Double,
    val status: String?,
)
