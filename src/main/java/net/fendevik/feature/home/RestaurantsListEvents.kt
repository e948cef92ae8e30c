package net.fendevik.feature.home

/** Loads the list again from the screen's arguments (the error view's retry). */
data object ReloadEvent : HomeEvent

/** Clears the error and the restaurants shown. */
data object NoArgs : HomeEvent
