/*
 * Shows the header of the home list as an error status built from the header icon and the state's
 * venuesError message.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.presentation.HomeReservationViewState
import net.fendevik.tablereservation.ui.shared.errorStatus

/**
 * Header item of the home content list.
 */
private class HeaderTitleContent(
    private val state: HomeReservationViewState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null venuesError is turned into an empty string before it is passed on.
        errorStatus(DrawableIds.headerIcon, state.venuesError.orEmpty())
    }

}
