/*
 * Holds a section's numeric id and name; as a plain class, it compares by reference.
 */
package net.fendevik.tablereservation.domain.model

class Section(
    val id: Int,
    val name: String,
)
