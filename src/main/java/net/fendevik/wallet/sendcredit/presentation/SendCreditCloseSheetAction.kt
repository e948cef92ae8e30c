/*
 * Closes the send-credit bottom sheet, then navigates to the side menu screen. Because invoke
 * suspends, it must be called from a coroutine.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.navigateToRoute

class SendCreditCloseSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val navigator: DestinationsNavigator
) {
    suspend operator fun invoke() {
        // hide suspends until the sheet is hidden, so navigation starts only afterwards.
        sheetState.hide()
        // restoreState = false means any saved state for the side menu is not restored.
        navigator.navigateToRoute(SideMenuScreenDestination, restoreState = false)
    }
}
