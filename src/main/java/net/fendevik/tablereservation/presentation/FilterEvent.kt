/*
 * Sealed set of filter and reset events, so a `when` over them can be exhaustive without an else
 * branch.
 */
package net.fendevik.tablereservation.presentation

sealed class FilterEvent {
    data class FilterByKeyword(val keyword: String) : FilterEvent()
    /**
     * Not a data class, so two events with equal coordinates are not equal.
     */
    class FilterByLocation(val latitude: Double, val longitude: Double) : FilterEvent()
    data class FilterByAdvanced(
        val cityId: Int?,
        val zones: List<Int>,
        val cuisines: List<Int>
    ) : FilterEvent()

    data class CancelReservation(val reservationId: String) : FilterEvent()
    object ClearFilters : FilterEvent()

    object ClearAll : FilterEvent()
}
