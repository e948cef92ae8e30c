/*
 * Holds what the loading screen shows. It starts out loading, with no order details and no error.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation

import net.fendevik.cart.prePaymentLoading.domain.PartnerOrderDetails

data class PrePaymentLoadingState(
    val isLoading: Boolean = true,
    val partnerOrderDetails: PartnerOrderDetails? = null,
    val error: String? = null,
)
