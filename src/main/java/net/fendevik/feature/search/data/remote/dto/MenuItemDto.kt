/*
 * Holds one menu item decoded from JSON by kotlinx.serialization, with each property bound to its
 * key through @SerialName.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so an absent key decodes to null; only currency
 * is a var and can be changed after decoding.
 */
@Serializable
@SerialName("net.fendevik.feature.search.data.remote.dto.MenuItemDto")
public data class MenuItemDto(
    @SerialName("alexaEnabled")
    public val alexaEnabled: String? = null,
    @SerialName("markName")
    public val markName: String? = null,
    @SerialName("menuItemId")
    public val menuItemId: String? = null,
    @SerialName("menuItemName")
    public val menuItemName: String? = null,
    @SerialName("menuItemVariantId")
    public val menuItemVariantId: Int? = null,
    @SerialName("menuLogo")
    public val menuLogo: String? = null,
    @SerialName("price")
    public val price: Double? = null,
    @SerialName("sizeDesc")
    public val sizeDesc: String? = null,
    @SerialName("currency")
    public var currency: String? = null
)
