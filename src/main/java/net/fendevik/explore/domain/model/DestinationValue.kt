/*
 * Holds the ids and ImagesDestination an explore item targets; equality and hashing cover all
 * seven properties, and both checks read only the nested screen.
 */
package net.fendevik.explore.domain.model

import androidx.compose.runtime.Stable

@Stable
data class DestinationValue(
    val branchId: Int,
    val industryId: Int,
    val productId: Int,
    val storeId: Int,
    val subIndustryId: Int,
    val branches: List<Any>,
    val imagesDestination: ImagesDestination
) {

    /**
     * True when the nested screen is in the screens list read via HomeScreen, e.g. SearchScreen
     * yes, CartScreen no.
     */
    val isImageDestinationSupported: Boolean
        get() = InAppNavigationScreen.HomeScreen.screens.contains(imagesDestination.inAppNavigationScreen)

    /**
     * Same checks as the data class default; branches compares as lists, so order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DestinationValue) return false

        if (branchId != other.branchId) return false
        if (industryId != other.industryId) return false
        if (productId != other.productId) return false
        if (storeId != other.storeId) return false
        if (subIndustryId != other.subIndustryId) return false
        if (branches != other.branches) return false
        if (imagesDestination != other.imagesDestination) return false

        return true
    }

    /**
     * Multiplies by 31 per field, e.g. branchId 1 then industryId 2 gives 33.
     */
    override fun hashCode(): Int {
        var result = branchId.hashCode()
        result = 31 * result + industryId
        result = 31 * result + productId
        result = 31 * result + storeId
        result = 31 * result + subIndustryId
        result = 31 * result + branches.hashCode()
        result = 31 * result + imagesDestination.hashCode()
        return result
    }

    /**
     * False only for CartScreen, the screen ImagesDestination.createDefault sets.
     */
    fun isNotDefaultScreen(): Boolean {
        return imagesDestination.inAppNavigationScreen != InAppNavigationScreen.CartScreen
    }
}
