package com.zenrara.address

import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.core.utilities.network.AuthenticationException

/** What the address list and address form ask of the app's navigation. */
interface AddressNavigation {
    fun navigateBack()

    /** The session ended: the user signs in again. */
    fun handleAuthException(e: AuthenticationException?)

    /** Opens the empty address form. */
    fun navigateToAddAddress()

    /** Opens the form filled with [address]. */
    fun navigateToEditAddress(address: UiAddressItem)
}
