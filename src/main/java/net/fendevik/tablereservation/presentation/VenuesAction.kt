/*
 * Sealed set of venues-screen actions; its one action asks for venues near given coordinates, with
 * a nullable area id.
 */
package net.fendevik.tablereservation.presentation

sealed class VenuesAction {

    data class GetVenuesByArea(
        val latitude: Double,
        val longitude: Double,
        val areaId: Int?
    ) : VenuesAction()
}
