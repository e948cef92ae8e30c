/*
 * Carries a cuisine's id and two name fields from JSON, each nullable and defaulting to null.
 */
package net.fendevik.restaurants.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName

data class CuisineDto(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("nameAr")
    private val nameAr: String? = null,
    @SerializedName("nameEn")
    private val nameEn: String? = null
)
