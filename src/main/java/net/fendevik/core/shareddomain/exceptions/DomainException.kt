package net.fendevik.core.shareddomain.exceptions

import net.fendevik.core.shareddomain.BaseErrorResponse

class DomainException(
    statusCode: Int = 0, details: String = "",
    private var errorDetails: ErrorDetails
) : BaseErrorResponse(statusCode, details) {

    /**
     * Returns the wrapped errorDetails instance as given, not a new object, so each call yields
     * the same ErrorDetails.
     */
    override fun createException(): ErrorDetails {
        return errorDetails
    }

    override fun getErrorText(): String = ""

}
