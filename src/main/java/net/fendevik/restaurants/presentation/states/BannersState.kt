package net.fendevik.restaurants.presentation.states

/**
 * Defaults describe the state before any load: no banners, no error.
 */
data class BannersState(
    var banners: List<BannerResponse> = emptyList(),
    var error: String? = null,
    val errorCode: Int? = null,
    var isLoading: Boolean = false
)
