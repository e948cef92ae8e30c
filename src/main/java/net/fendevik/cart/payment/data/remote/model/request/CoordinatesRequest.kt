/*
 * Describes a Gson-serialized point geometry: a list of coordinates with a type that defaults to
 * "Point".
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class CoordinatesRequest(
    @field:SerializedName(value = "coordinates")
    val coordinates: List<Double> = emptyList(),
    @field:SerializedName(value = "type")
    val type: String = "Point"
)
