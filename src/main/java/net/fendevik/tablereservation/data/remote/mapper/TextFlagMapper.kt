/*
 * Turns a cancel-by-user response into an OperationResult whose success is true exactly when
 * message is non-empty. For example, a null message gives success false and message "".
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.model.ApiCancelReservationByUser
import net.fendevik.tablereservation.domain.model.OperationResult

class TextFlagMapper {
    fun mapTextFlag(apiDTO: ApiCancelReservationByUser): OperationResult {
        val success = !apiDTO.message.isNullOrEmpty()
        val message = apiDTO.message ?: ""
        return OperationResult(success = success, message = message)
    }
}
