/*
 * Visibility flags for the account screen's sections, with two preset combinations for signed-out
 * and signed-in users supplied by the Factory companion.
 */
package com.zenrara.account.presentation.data

data class UiAccountItem(
    val showUserLayout: Boolean,
    val showLoginLayout: Boolean,
    val showMyAddressesButton: Boolean,
    val showPrimeButton: Boolean,
    val showSanedMarketPlaceButton: Boolean,
    val showPaymentButton: Boolean,
    val showChangeLanguageButton: Boolean,
    val showAboutUsButton: Boolean,
    val showContactUsButton: Boolean,
    val showAccountSettingsButton: Boolean,
    val showLogoutButton: Boolean
) {
    /**
     * Naming the companion Factory is what lets callers write
     * UiAccountItem.Factory.createLoggedIn(), as AccountViewState does.
     */
    companion object Factory {

        /**
         * Shows the login layout plus the language, about and contact buttons, and hides every
         * per-user button, logout included.
         */
        fun createLoggedOut(): UiAccountItem {
            return UiAccountItem(
                showUserLayout = false,
                showLoginLayout = true,
                showMyAddressesButton = false,
                showPrimeButton = false,
                showSanedMarketPlaceButton = false,
                showPaymentButton = false,
                showAccountSettingsButton = false,
                showChangeLanguageButton = true,
                showAboutUsButton = true,
                showContactUsButton = true,
                showLogoutButton = false
            )
        }

        /**
         * Swaps the login layout for the user layout and adds addresses, payment, settings and
         * logout; prime and marketplace stay false in both presets.
         */
        fun createLoggedIn(): UiAccountItem {
            return UiAccountItem(
                showUserLayout = true,
                showLoginLayout = false,
                showMyAddressesButton = true,
                showPrimeButton = false,
                showSanedMarketPlaceButton = false,
                showPaymentButton = true,
                showAccountSettingsButton = true,
                showChangeLanguageButton = true,
                showAboutUsButton = true,
                showContactUsButton = true,
                showLogoutButton = true
            )
        }
    }
}
