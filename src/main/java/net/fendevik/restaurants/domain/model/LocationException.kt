/*
 * Signals a location failure, with the message LocationError unless another is given.
 */
package net.fendevik.restaurants.domain.model

class LocationException(msg: String = "LocationError") : Exception(msg)
