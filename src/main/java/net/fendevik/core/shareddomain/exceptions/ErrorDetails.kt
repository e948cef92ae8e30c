package net.fendevik.core.shareddomain.exceptions

/**
 * Errors a use case found itself (validation, missing selection, ...), each under the domain
 * error it stands for.
 */
data class ErrorDetails(val errors: Map<DomainError, ApiError?>)
