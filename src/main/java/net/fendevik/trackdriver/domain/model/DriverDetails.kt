/*
 * Holds a driver's vehicle and contact details, with orderStatus kept private.
 */
package net.fendevik.trackdriver.domain.model

data class DriverDetails(
    val platNumber: String,
    val brand: String,
    val driverId: Int,
    val isBike: Boolean,
    private val orderStatus: String,
    val driverMobile: String,
    val driverName: String,
)
