/*
 * Sealed presentation state whose only case is the data-less Empty object.
 */
package net.fendevik.tablereservation.presentation

internal sealed class PresentationState {
    object Empty : PresentationState()
}
