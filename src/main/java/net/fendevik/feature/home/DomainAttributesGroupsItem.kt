/*
 * Holds one attribute group as plain data, including its restaurant count.
 */
package net.fendevik.feature.home

data class DomainAttributesGroupsItem(
    val active: Boolean,
    val id: Int,
    val imageUrl: String,
    val name: String,
    val numberOfRestaurants: Int
)
