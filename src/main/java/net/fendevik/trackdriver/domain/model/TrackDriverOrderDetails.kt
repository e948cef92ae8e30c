/*
 * Holds driver identity and phone plus pickup coordinates as private strings.
 */
package net.fendevik.trackdriver.domain.model

data class TrackDriverOrderDetails(
    val driverId: Int,
    val driverName: String,
    val driverMobile: String,
    private val pickupLocationX: String,
    private val pickupLocationY: String,
)
