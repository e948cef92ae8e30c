/*
 * Query holding guest count, desired date text and branch for availability.
 */
package net.fendevik.tablereservation.data.remote.model

class TableAvailabilityQuery(
    val guestCount: Int,
    val desiredDate: String,
    val branchId: Int
)
