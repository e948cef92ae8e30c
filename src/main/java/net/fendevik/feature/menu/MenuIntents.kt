package net.fendevik.feature.menu

/** Store menu intents that carry no data (handled by StoreMenuViewModel.handleEvent). */
data object RetryEvent : MenuIntent

data object OpenCartEvent : MenuIntent

/** The restaurant's reels were opened: storyVisited becomes true. */
data object ClearSearchEvent : MenuIntent

/** The item opened from a link was shown: itemId is cleared. */
data object ResetFiltersEvent : MenuIntent
