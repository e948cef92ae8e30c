package net.fendevik.tablereservation.domain.model

/**
 * slots has no element type, so callers must check each item's type before using it.
 */
class Table2(
    val id: Int,
    val fendevikId: String,
    val price: Double,
    val capacity: Int,
    val name: String,
    val slots: List<*>
)
