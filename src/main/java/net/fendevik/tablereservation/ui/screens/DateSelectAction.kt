package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.MutableState
import net.fendevik.tablereservation.presentation.CheckRestaurantAvailabilityViewModel
import net.fendevik.tablereservation.presentation.ReservationFormAction

internal class DateSelectAction(
    private val item: DateItem,
    private val viewModel: CheckRestaurantAvailabilityViewModel,
    private val selectedDate: MutableState<String>,
): () -> Unit {
    /**
     * Local text updates first so the tapped item renders selected; the view model receives
     * item.date, not the display text.
     */
    override fun invoke() {
        updateDateText(selectedDate,item.text)
        viewModel.onEvent(ReservationFormAction.UpdateSelectedDate(item.date))
    }
}
