/*
 * Serializable user address with optional coordinates, text fields and boolean flags.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable
import net.fendevik.core.common.data.BaseLatLng

/**
 * hasTitle is the only read-only property, and equality and copy cover all nine properties.
 */
@Serializable
data class LocalUserAddress(
    var latLng: BaseLatLng?,
    var fullAddressDetails: String,
    var cityName: String,
    var title: String,
    var showDeliverHereSheet: Boolean,
    val hasTitle: Boolean,
    var isUpdated: Boolean,
    var isCurrentAddress: Boolean,
    var addressId: String,
)
