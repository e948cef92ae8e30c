/*
 * Holds a change-contact status, an ApiError and a loading flag, all null or false by default.
 */
package net.fendevik.trackdriver.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.trackdriver.domain.model.ChangeContactStatus

data class ChangeContactState(
    var changeContact: ChangeContactStatus? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
