/*
 * Reports whether an operation succeeded, along with an accompanying message string.
 */
package net.fendevik.tablereservation.domain.model

class OperationResult(
    val success: Boolean,
    val message: String,
)
