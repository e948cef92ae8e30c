package net.fendevik.feature.menu

/** The menu's errors that carry no detail (toMenuErrorState; StoreMenuErrorScreen shows them). */
data object UnknownNetworkError : MenuError()

data object ServerError : MenuError()

data object NoInternetError : MenuError()
