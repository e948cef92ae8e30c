/*
 * Immutable snapshot of the payment step: special occasion options, a confirmation that is null by
 * default, and a reserve loading flag kept apart from the general isLoading.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.ReservationConfirmation
import net.fendevik.tablereservation.domain.model.TableType

data class ReservationPaymentViewState(
    val specialOccasions: List<TableType> = emptyList(),
    val confirmReservation: ReservationConfirmation? = null,
    val reserveLoading: Boolean = false,
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
