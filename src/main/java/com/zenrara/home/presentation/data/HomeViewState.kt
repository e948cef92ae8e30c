/*
 * Holds the home screen's state as one immutable value. Every field has a default, so
 * HomeViewState() gives a starting state with empty strings and lists, false flags, a zero count
 * and null optional data. A changed state can be made with copy.
 */
package com.zenrara.home.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.view.PaginationState

/**
 * Errors are kept in separate fields: cmsError next to the cmsListState pagination, then
 * exception, authException and error. The list-typed fields take Any, so their element types are
 * not checked here.
 */
internal data class HomeViewState(
    val cmsListState: PaginationState<Any> = PaginationState(),
    val nearByData: List<Any>? = null,
    val uiHomeLocationItem: UiHomeLocationItem? = null,
    val locationServicesTurnedOff: Boolean = false,
    val askForPermissions: Boolean = false,
    val exception: Throwable? = null,
    val cmsError: ErrorInfo? = null,
    val addressLabel: String = "",
    val isAddressLoading: Boolean = false,
    val forceRefresh: Boolean = false,
    val username: String = "",
    val isPrime: Boolean = false,
    val showPrimePopup: Boolean = false,
    val industries: List<Any> = listOf(),
    val animateSearchBar: Boolean = false,
    val showLiveVideos: Boolean = false,
    val liveVideo: List<Any>? = null,
    val sanedMarketPlaceShipmentsCount: Int = 0,
    val showSanedMarketPlaceButton: Boolean = false,
    val navigateToSanedMarketPlace: NavigateToSanedMarketPlaceArgs? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
