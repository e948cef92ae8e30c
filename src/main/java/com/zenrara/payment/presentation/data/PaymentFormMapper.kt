/*
 * Maps a domain CardDetails into a UiCardItem for the card form. Id, holder name, number and
 * scheme are copied unchanged, and only the expiry date is reformatted. The session store that
 * supplies the app language is created lazily, on the first mapping.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.payment.domain.model.CardDetails

class PaymentFormMapper {
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    fun toFormModel(domain: CardDetails): UiCardItem {
        return UiCardItem(
            id = domain.id,
            cardHolderName = domain.cardHolderName,
            cardNumber = domain.cardNumber,
            expiryDate = DateFormatter(sessionSource.appLanguage).formatDate(
                dateString = domain.expiryDate.toString(),
                pattern = DateFormatter(sessionSource.appLanguage).datePattern,
                format = "MM/yyyy"
            ),
            scheme = domain.scheme,
        )
    }

}
