/*
 * Holds a MadaSdkToken result, a loading flag and an ApiError; only the token field is read-only.
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.orderdetail.domain.model.MadaSdkToken

data class MadaSdkTokenState(
    val madaSdkTokenResponse: MadaSdkToken? = null,
    var isLoading :Boolean = false,
    var error: ApiError? = null
)
