package net.fendevik.feature.home

// The home screen's events that carry no data (the ones with data have their own files).

data object RefreshHome : HomeEvent

data object RefreshOffers : HomeEvent

data object RefreshRestaurants : HomeEvent

data object PrimeCloseAction : HomeEvent

data object LoadRestaurants : HomeEvent

data object ReloadGrocery : HomeEvent

data object ClearFilters : HomeEvent

data object LocationClicked : HomeEvent

data object LoadVerticalTabs : HomeEvent

data object DismissShopsSheet : HomeEvent

data object BannerUrlOpened : HomeEvent

data object LoadMenuCategories : HomeEvent
