/*
 * Describes a table by id, name, picture URL and latitude/longitude; its availability window
 * fields are private.
 */
package net.fendevik.tablereservation.domain.model

class Table(
    val id: Int,
    val name: String,
    private val available: Boolean,
    private val availableFrom: String,
    private val availableTo: String,
    val picUrl: String,
    val latitude: Double,
    val longitude: Double,
)
