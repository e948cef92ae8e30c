/*
 * Two singleton reasons, InvalidInput and RequestFailed, used as the error type of
 * ReportMissingItemState.
 */
package net.fendevik.orderdetail.presentation.states

sealed class MissingItemReason {
    object InvalidInput : MissingItemReason()
    object RequestFailed : MissingItemReason()
}
