/*
 * Lists domain-level failure kinds as data-free singletons, so a when over DomainError can be
 * exhaustive.
 */
package net.fendevik.core.shareddomain.exceptions

sealed class DomainError {
    object Unauthorized : DomainError()
    object Forbidden : DomainError()
    object NotFound : DomainError()
    object Conflict : DomainError()
    object Timeout : DomainError()
    object Offline : DomainError()
    object ServerError : DomainError()
    object Maintenance : DomainError()
    object Validation : DomainError()
    object Cancelled : DomainError()
    object Expired : DomainError()
    object PaymentMethodNotSelected : DomainError()
}
