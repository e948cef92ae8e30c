package net.fendevik.paymentmethods.v2.domain.usecases

import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.paymentmethods.domain.CardDetails

class MapCardToMadaCardUseCase {

    fun map(cardDetails: CardDetails): MadaCard {
        // Starts from the factory's empty Mada card, so fields not copied here keep its defaults.
        // A mapped card is never marked default, whatever the source says.
        return EmptyMadaCardFactory.instance.createEmptyMadaCard().copy(
            userId = cardDetails.userName,
            createDate = cardDetails.createdDate,
            isDefault = false,
            cardAlias = cardDetails.cardHolderName,
            expYear = cardDetails.expiryYear,
            expMonth = cardDetails.expiryMonth,
            gateid = cardDetails.paymentGateway,
            regid = cardDetails.id,
            trackId = cardDetails.lastFourDigits,
            brandName = cardDetails.brandName,
            tokenName = cardDetails.tokenName,
            hyperpayRegistrationId = cardDetails.hyperpayRegistrationId,
        )
    }
}
