/*
 * Maps a destination record from Gson into the domain ImagesDestination, choosing a navigation
 * screen by name, one URL and a token flag.
 */
package net.fendevik.explore.data.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.explore.domain.model.ImagesDestination
import net.fendevik.explore.domain.model.InAppNavigationScreen

data class ImagesDestinationDto(
    @SerializedName("InAppNavigationScreenName") private val inAppNavigationScreenName: String? = null,
    @SerializedName("Params") private val params: List<String>? = null,
    @SerializedName("AndroidUri") private val androidUri: String? = null,
    @SerializedName("IosUri") private val iosUri: String? = null
) {
    /**
     * Matches the exact, case-sensitive name; null or any unlisted name falls back to CartScreen.
     */
    private fun resolveDestinationType(): InAppNavigationScreen = when (inAppNavigationScreenName) {
        "ScheduleOrder" -> InAppNavigationScreen.OrdersScreen
        "Wallet" -> InAppNavigationScreen.FavoritesScreen
        "Reservations" -> InAppNavigationScreen.OffersScreen
        "Prime" -> InAppNavigationScreen.ProfileScreen
        "Favorites" -> InAppNavigationScreen.HomeScreen
        "FendevikMore" -> InAppNavigationScreen.SearchScreen
        else -> InAppNavigationScreen.CartScreen
    }

    /**
     * The Android URI wins, then the iOS URI, then an empty string. addJwtToken is true only when
     * params holds exactly "Token", and false when params is null.
     */
    fun toImagesDestination() = ImagesDestination(
        inAppNavigationScreen = resolveDestinationType(),
        url = androidUri ?: iosUri.orEmpty(),
        addJwtToken = params?.any { it == "Token" } ?: false
    )
}
