/*
 * Location check outcomes: Initial before a result, Denied, or Granted with coordinates.
 */
package net.fendevik.tablereservation.utils

sealed class LocationState {
    data class Granted(val latitude: Double, val longitude: Double) : LocationState()
    object Denied : LocationState()
    object Initial : LocationState()
}
