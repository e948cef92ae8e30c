/*
 * Holds an order contact, an ApiError and a loading flag; both nullable fields default to null.
 */
package net.fendevik.trackdriver.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.trackdriver.domain.model.OrderContact

data class OrderContactState(
    var orderContact: OrderContact? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
