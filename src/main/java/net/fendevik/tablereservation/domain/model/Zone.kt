/*
 * Holds a zone's numeric id and name; as a plain class, it compares by reference.
 */
package net.fendevik.tablereservation.domain.model

class Zone(
    val id: Int,
    val name: String,
)
