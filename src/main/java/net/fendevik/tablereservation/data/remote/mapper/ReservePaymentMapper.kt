/*
 * Turns a reserve response into a ReservationConfirmation. A null data, totalAmount or referenceNo
 * throws MappingException, and a null message becomes "".
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiReservationReserveResponse
import net.fendevik.tablereservation.domain.model.ReservationConfirmation

class ReservePaymentMapper {
    fun mapReservePayment(apiDTO: ApiReservationReserveResponse): ReservationConfirmation {
        val data = apiDTO.data ?: throw MappingException("Reserve data field cannot be null.")
        // A redirect is required only when redirectUrl is non-null and non-empty. For null or "",
        // the flag is false and redirectUrl is "".
        return ReservationConfirmation(
            totalAmount = data.totalAmount ?: throw MappingException("Total Amount cannot be null"),
            referenceNo = data.referenceNo ?: throw MappingException("Reference No. cannot be null"),
            confirmationMessage = apiDTO.message ?: "",
            isRedirectRequired = !data.redirectUrl.isNullOrEmpty(),
            redirectUrl = data.redirectUrl ?: "",
        )
    }
}
