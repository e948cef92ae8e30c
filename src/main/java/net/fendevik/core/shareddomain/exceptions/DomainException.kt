package net.fendevik.core.shareddomain.exceptions

import net.fendevik.core.shareddomain.BaseErrorResponse

class DomainException(
    statusCode: Int = 0, details: String = "",
    private var domainErrors: ErrorDetails
) : BaseErrorResponse(statusCode, details) {

    /**
     * Returns the wrapped domainErrors instance as given, not a new object, so each call yields
     * the same ErrorDetails.
     */
    override fun createException(): ErrorDetails {
        return domainErrors
    }

    override fun getErrorText(): String = ""

}
