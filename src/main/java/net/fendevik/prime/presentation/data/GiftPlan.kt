/*
 * Immutable gift plan entry holding a raw price plus a preformatted price text.
 */
package net.fendevik.prime.presentation.data

data class GiftPlan(
    val currency: String,
    val description: String,
    val durationInDays: Int,
    val name: String,
    val planId: Int,
    val price: Double,
    val isSelected: Boolean,
    val displayablePriceWithSymbol: String
)
