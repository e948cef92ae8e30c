/*
 * Suspends while the activity's home view model loads the cart state.
 */
package net.fendevik.core

suspend fun loadCartState(activity: HomeActivity) {
    activity.homeViewModel.getCartState()
}
