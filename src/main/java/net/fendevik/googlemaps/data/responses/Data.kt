/*
 * Gson model for one address response. Its PascalCase, snake_case and lowercase JSON keys each map
 * through SerializedName to a camelCase property. The record carries success, message and status
 * fields next to the address parts.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson can build
 * the object with keys that are absent from the JSON keeping those defaults: empty strings, 0 for
 * id and userId, and false for success. Latitude and Longitude are nullable and default to null.
 * The supplied pair defaults to empty strings, so a missing coordinate reads differently in each
 * pair. message is typed Any? and accepts any JSON value.
 */
data class Data(
    @SerializedName("AdditionalNumber")
    val additionalNumber: String = "",
    @SerializedName("Address1")
    val address1: String = "",
    @SerializedName("Address2")
    val address2: String = "",
    @SerializedName("BuildingNumber")
    val buildingNumber: String = "",
    @SerializedName("City")
    val city: String = "",
    @SerializedName("CityId")
    val cityId: String = "",
    @SerializedName("City_L2")
    val cityL2: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("District")
    val district: String = "",
    @SerializedName("DistrictID")
    val districtID: String = "",
    @SerializedName("District_L2")
    val districtL2: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("language")
    val language: String = "",
    @SerializedName("Message")
    val message: Any? = Any(),
    @SerializedName("PKAddressID")
    val pKAddressID: String = "",
    @SerializedName("PostCode")
    val postCode: String = "",
    @SerializedName("RegionId")
    val regionId: String = "",
    @SerializedName("RegionName")
    val regionName: String = "",
    @SerializedName("RegionName_L2")
    val regionNameL2: String = "",
    @SerializedName("Restriction")
    val restriction: String = "",
    @SerializedName("ShortAddress")
    val shortAddress: String = "",
    @SerializedName("Street")
    val street: String = "",
    @SerializedName("Street_L2")
    val streetL2: String = "",
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("supplied_lat")
    val suppliedLat: String = "",
    @SerializedName("supplied_long")
    val suppliedLong: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("user_mobile_number")
    val userMobileNumber: String = "",
    @SerializedName("Latitude")
    val latitude: String? = null,
    @SerializedName("Longitude")
    val longitude: String? = null,
    @SerializedName("statusdescription")
    val statusDescription: String = ""
)
