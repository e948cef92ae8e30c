/*
 * Splits a reservation list by isActiveAndNotCancelled, so each element lands in exactly one of
 * the two results.
 */
package net.fendevik.tablereservation.domain.model

fun List<Reservation>.filterAvailable(): List<Reservation> = filter { it.isActiveAndNotCancelled() }
fun List<Reservation>.filterUnavailable(): List<Reservation> = filter { !it.isActiveAndNotCancelled() }
