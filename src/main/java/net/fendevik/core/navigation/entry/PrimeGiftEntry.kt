package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

/**
 * The [PrimeGiftEntry] class is a data class that represents the prime gift entry
 * for the prime gift screen.
 *
 * It contains the plan ID and the price of the plan.
 *
 * Equality comparisons for the price field will use the [compareTo] function to compare the
 * double values.
 *
 * @property planId The unique identifier of the plan.
 * @property price The price of the plan.
 * @property isBottomNavigationVisible Whether the bottom navigation is visible.
 *
 */
@Serializable
data class PrimeGiftEntry(
    val planId: Int,
    val price: Double,
) {

    // Declared in the body so it is left out of equals, hashCode and toString.
    val isBottomNavigationVisible: Boolean = false

    /**
     * Equality rests on planId and price only, so two entries for the same plan and price match
     * whatever else they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimeGiftEntry) return false

        if (planId != other.planId) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
        // bit-based hash that the generated hashCode uses.
        if (price.compareTo(other.price) != 0) return false

        return true
    }

}
