/*
 * Plain holder pairing a table type's numeric id with its name.
 */
package net.fendevik.tablereservation.domain.model

class TableType(
    val id: Int,
    val name: String
)
