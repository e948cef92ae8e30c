/*
 * A titled header entry, usable wherever a GroceryBaseState is expected.
 */
package net.fendevik.feature.grocery

data class HeaderItem(
    val title: String,
) : GroceryBaseState()
