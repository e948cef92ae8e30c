/*
 * Converts a CardDetails record into a MadaCard by copying eleven fields onto an empty card. Only
 * createdDate changes name, becoming creationDate; the other fields keep their names.
 */
package net.fendevik.paymentmethods.v2.domain.usecases

import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.paymentmethods.domain.CardDetails

class MapCardToMadaCardUseCase {

    /**
     * Holds no state, so a single instance can map any number of cards. PaymentsViewModel.addCard
     * calls it for each card it appends to its list.
     */
    fun map(cardDetails: CardDetails): MadaCard {
        // Starts from the factory's empty Mada card, so fields not copied here keep its defaults.
        return EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(
            userName = cardDetails.userName,
            creationDate = cardDetails.createdDate,
            cardHolderName = cardDetails.cardHolderName,
            expiryYear = cardDetails.expiryYear,
            expiryMonth = cardDetails.expiryMonth,
            paymentGateway = cardDetails.paymentGateway,
            id = cardDetails.id,
            lastFourDigits = cardDetails.lastFourDigits,
            brandName = cardDetails.brandName,
            tokenName = cardDetails.tokenName,
            hyperpayRegistrationId = cardDetails.hyperpayRegistrationId,
        )
    }
}
