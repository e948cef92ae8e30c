/*
 * Computes the great-circle distance between two Location points with the haversine formula, so
 * the result is in the kilometre units of the radius constant.
 */
package com.zenrara.orders.domain.model

import com.zenrara.location.domain.model.Location
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class DistanceCalculator {
    companion object

    private fun toRadians(degrees: Double): Double {
        val pi = 3.141592653589793
        return degrees / 180.0 * pi
    }

    // Great-circle distance using the haversine formula
    fun distanceBetween(location1: Location, location2: Location): Double {
        val earthRadius = 6372.8
        val latDiff = toRadians(location1.latitude - location2.latitude)
        val lngDiff = toRadians(location1.longitude - location2.longitude)
        val lat1 = toRadians(location1.latitude)
        val lat2 = toRadians(location2.latitude)

        val term1 = sin(latDiff / 2).pow(2.0)
        val term2 = sin(lngDiff / 2).pow(2.0) * cos(lat1) * cos(lat2)
        val a = term1 + term2

        // For example, two equator points 1 degree of longitude apart give a = sin(0.008727)^2 ≈
        // 7.6e-5 and c ≈ 0.017453, which is about 111.2 km.
        val c = 2 * asin(sqrt(a))
        return earthRadius * c
    }
}
