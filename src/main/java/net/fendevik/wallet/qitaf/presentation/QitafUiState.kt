package net.fendevik.wallet.qitaf.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

/**
 * data and error are var so clearData and clearErrors can null them in place.
 */
data class QitafUiState(
    var data: QitafOtpModel? = null,
    var error: ApiError? = null,
    val isLoading: Boolean = false,
)
