package com.zenrara.account.presentation.data

/**
 * Everything the account screen can ask for; only ChangeLanguage carries data.
 */
sealed class AccountEvent {
    data class ChangeLanguage(val language: String) : AccountEvent()
    object ClearError : AccountEvent()
    object GetAccountInfo : AccountEvent()
    object Logout : AccountEvent()
    object OnLoginNavigated : AccountEvent()
    object OnRestartHandled : AccountEvent()
    object OpenSanedMarketPlace : AccountEvent()
}
