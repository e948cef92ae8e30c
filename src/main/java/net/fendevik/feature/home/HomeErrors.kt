package net.fendevik.feature.home

/**
 * The failures of a home restaurants page that RestaurantsListErrorView tells apart: a 400-404
 * answer (the location is not served), an answer without a status (no restaurants), a server
 * error and a lost connection.
 */
data object LocationNotSupportedError : HomeException()

data object NoRestaurantsError : HomeException()

data object ServerError : HomeException()

data object NoInternetError : HomeException()
