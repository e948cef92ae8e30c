/*
 * Holds one venue's details as a read-only record. The kotlinx serialization plugin generates its
 * encoder and decoder, so VenueFeature, ReservationType and Feature must be serializable too.
 */
package net.fendevik.tablereservation.domain.model

import kotlinx.serialization.Serializable

/**
 * This is a plain class rather than a data class, so equality is by identity and there is no
 * generated copy(). Rating and distance are stored as strings, while guest limits, the booking
 * window and the cancel limit are ints.
 */
@Serializable
class Venue(
    val id: Int,
    val name: String,
    val cuisine: String,
    val distance: String,
    val rating: String,
    val ratingCount: Int,
    val logoUrl: String,
    val coverUrl: String,
    val menuUrl: String,
    val locationUrl: String,
    val about: String,
    val guidelines: String,
    val isCancellable: Boolean,
    val minGuests: Int,
    val maxGuests: Int,
    val features: List<String>,
    val images: List<String>,
    val parking: VenueFeature,
    val paymentOptions: VenueFeature,
    val workingDays: VenueFeature,
    val todayWorkingHours: VenueFeature,
    val priceScale: String,
    val bookingWindow: Int,
    val address: String,
    val reservationType: ReservationType,
    val mapImageUrl: String,
    val maxTimeToCancel: Int,
    val reservationStartDate: String,
    val allowChildren: String,
    val areaId: Int,
    val dressCode: String,
    val notes: String,
    val seatingTypes: String,
    val typeId: String,
    val featuresList: List<Feature>
)
