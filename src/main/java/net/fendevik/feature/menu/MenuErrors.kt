package net.fendevik.feature.menu

/** The menu's errors that carry no detail (toMenuErrorState; StoreMenuErrorScreen shows them). */
data object UnknownNetworkError : MenuError()

data object ServerError : MenuError()

data object NoInternetError : MenuError()

/** The store's menu has no items (MenuErrorView shows the empty-menu state for it). */
data object MenuListEmptyStateError : MenuError()
