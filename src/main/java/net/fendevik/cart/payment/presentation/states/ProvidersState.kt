/*
 * Holds the loaded providers list, any ApiError from loading it, and a loading flag.
 */
package net.fendevik.cart.payment.presentation.states

import net.fendevik.cart.payment.domain.model.ProvidersList
import net.fendevik.core.shareddomain.exceptions.ApiError

data class ProvidersState(
    val providers: ProvidersList? = null,
    val error: ApiError? = null,
    val isLoading : Boolean = false
)
