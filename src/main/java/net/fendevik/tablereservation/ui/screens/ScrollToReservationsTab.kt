/*
 * Suspends while the pager animates to the page whose index is the ordinal of
 * TRHomeTabs.RESERVATIONS.
 */
package net.fendevik.tablereservation.ui.screens

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
private suspend fun scrollToReservationsTab(state: PagerState) =
    state.animateScrollToPage(TRHomeTabs.RESERVATIONS.ordinal)
