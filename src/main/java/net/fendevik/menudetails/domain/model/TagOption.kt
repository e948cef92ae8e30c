/*
 * Pairs a numeric tag id with its name.
 */
package net.fendevik.menudetails.domain.model

data class TagOption(
 val id : Int,
 val name : String
)
