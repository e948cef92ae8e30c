package net.fendevik.feature.home.data.remote.dto.attributesGroupByType

import kotlinx.serialization.Serializable

/** One attribute group (cuisine, collection, grocery category) of GET attributes-groups-by-type. */
@Serializable
data class AttributesGroupsResponseItemDto(
    val active: Boolean? = null,
    val id: Int? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val numberOfRestaurants: Int? = null
)
