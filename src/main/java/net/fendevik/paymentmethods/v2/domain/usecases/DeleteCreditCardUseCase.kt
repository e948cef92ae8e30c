package net.fendevik.paymentmethods.v2.domain.usecases

import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult

class DeleteCreditCardUseCase(private val apiService: AuthApiService) {
    /**
     * invoke operator overloading can bes used to call a function like function so we can call this function directly
     * like method
     */
    suspend operator fun invoke(cardId: String, isMada: Boolean) {
        // Mada cards and other credit cards are removed through separate endpoints, and the
        // caller's flag picks which one.
        if (!isMada) {
            apiService.deleteCreditCard(cardId).toResult()
        } else {
            apiService.deleteMadaCard(cardId).toResult()
        }
    }
}
