package net.fendevik.feature.home

import kotlinx.serialization.Serializable

/**
 * The kinds of attribute groups the home screen loads: cuisines and collections for restaurants,
 * and the grocery categories.
 */
@Serializable
enum class AttributesGroupsType(val type: Int) {
    CUISINES(1),
    COLLECTIONS(2),
    GROCERY(3)
}
