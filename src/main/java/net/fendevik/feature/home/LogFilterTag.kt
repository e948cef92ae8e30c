/*
 * Pairs a numeric id and a name with a boolean value.
 */
package net.fendevik.feature.home

data class LogFilterTag(
    val id: Int,
    val name: String,
    val value: Boolean
)
