/*
 * Holds a driver record as parsed from JSON, with every field nullable so missing keys stay null,
 * and maps it into the non-null DriverDetails domain model.
 */
package net.fendevik.trackdriver.data.model.response.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.trackdriver.domain.model.DriverDetails

data class DriverDetailsDto(

    @SerializedName("orderId")
    private val orderId: Int? = null,
    @SerializedName("platNumber")
    private val platNumber: String? = null,
    @SerializedName("brand")
    private val brand: String? = null,
    @SerializedName("driverId")
    private val driverId: Int? = null,
    @SerializedName("isBike")
    private val isBike: Boolean? = null,
    @SerializedName("orderStatus")
    private val orderStatus: String? = null,
    @SerializedName("phone")
    private val driverMobile: String? = null,
    @SerializedName("driverName")
    private val driverName: String? = null,
) {
    /**
     * Replaces each missing value with a neutral default: null strings become empty, a null
     * driverId becomes 0 and a null isBike becomes false; orderId is not carried over.
     */
    fun toDriverDetails(): DriverDetails {
        return DriverDetails(
            platNumber = platNumber.orEmpty(),
            driverId = driverId ?: 0,
            isBike = isBike ?: false,
            driverMobile = driverMobile.orEmpty(),
            driverName = driverName.orEmpty(),
            brand = brand.orEmpty(),
            orderStatus = orderStatus.orEmpty(),
        )
    }
}
