/*
 * Turns domain cancellation reasons into UI items that carry the reason's id and the label chosen
 * for the current locale.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.CancellationReasons

class CancellationReasonMapper {

    /**
     * Keeps input order and duplicates one to one, and an empty list gives an empty list. Both
     * labels are built for every reason before chooseByLocale returns the one used.
     */
    fun mapReasons(domain: List<CancellationReasons>): List<CancellationReason> {
        return domain.map { reason ->
            CancellationReason(
                reasonId = reason.id,
                reasonLabel = TextFormatter.chooseByLocale(
                    reason.getEnglishLabel(),
                    reason.getArabicLabel()
                )
            )
        }
    }
}
