/*
 * Closed set of account actions; only ChangeLanguage carries a value, while the other six are
 * singleton objects.
 */
package com.zenrara.account.presentation.data

sealed class AccountEvent {
    data class ChangeLanguage(val language: String) : AccountEvent()
    object LoadData : AccountEvent()
    object ShowDialog : AccountEvent()
    object HideDialog : AccountEvent()
    object CustomerSignedUp : AccountEvent()
    object NavigateToSanedMarketPlace : AccountEvent()
    object ClearNavigation : AccountEvent()
}
