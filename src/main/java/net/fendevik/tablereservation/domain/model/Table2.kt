package net.fendevik.tablereservation.domain.model

/**
 * slots holds the zone's free start times.
 */
class Table2(
    val id: Int,
    val fendevikId: String,
    val price: Double,
    val capacity: Int,
    val name: String,
    val slots: List<String>
)
