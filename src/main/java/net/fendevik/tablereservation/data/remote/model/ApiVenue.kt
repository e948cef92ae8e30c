/*
 * Describes one venue record as the remote API sends it, decoded with kotlinx.serialization into a
 * plain data class. Each PascalCase JSON key is bound to a camelCase property through @SerialName,
 * and nested arrays decode into lists of the other Api model types. Every property is nullable
 * with a null default, so the class enforces no rules of its own and callers must handle null for
 * each field.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVenue(
    @SerialName("AboutAr") val aboutAr: String? = null,
    @SerialName("AboutEn") val aboutEn: String? = null,
    @SerialName("AddressAr") val addressAr: String? = null,
    @SerialName("AddressEn") val addressEn: String? = null,
    @SerialName("AllowChildren") val allowChildren: String? = null,
    @SerialName("AreaId") val areaId: Int? = null,
    @SerialName("DressCode") val dressCode: DressCode? = null,
    @SerialName("HeaderUrl") val headerUrl: String? = null,
    @SerialName("Id") val id: Int? = null,
    @SerialName("IsCancellable") val isCancellable: Boolean? = null,
    @SerialName("Latitude") val latitude: Double? = null,
    @SerialName("LogoUrl") val logoUrl: String? = null,
    @SerialName("Longitude") val longitude: Double? = null,
    @SerialName("MapImageUrl") val mapImageUrl: String? = null,
    @SerialName("MaxBookingPeriod") val maxBookingPeriod: Int? = null,
    @SerialName("MaxGuests") val maxGuests: Int? = null,
    @SerialName("MaxTimeToCancel") val maxTimeToCancel: Int? = null,
    @SerialName("MenuUrl") val menuUrl: String? = null,
    @SerialName("MinGuests") val minGuests: Int? = null,
    @SerialName("NameAr") val nameAr: String? = null,
    @SerialName("NameEn") val nameEn: String? = null,
    @SerialName("Notes") val notes: String? = null,
    @SerialName("Distance") val distance: Double? = null,
    @SerialName("PriceScale") val priceScale: Int? = null,
    @SerialName("ReservationGuidelinesAr") val reservationGuidelinesAr: String? = null,
    @SerialName("ReservationGuidelinesEn") val reservationGuidelinesEn: String? = null,
    @SerialName("ReservationStartDate") val reservationStartDate: String? = null,
    @SerialName("ReservationType") val reservationType: Int? = null,
    @SerialName("SeatingTypes") val seatingTypes: String? = null,
    @SerialName("TypeId") val typeId: String? = null,
    @SerialName("VenueCuisines") val cuisines: List<ApiVenueCuisine>? = null,
    @SerialName("VenueFeatures") val venueFeatures: List<ApiVenueFeature>? = null,
    @SerialName("VenueParkings") val venueParkings: List<ApiVenueParking>? = null,
    @SerialName("VenuePaymentOptions") val venuePaymentOptions: List<ApiVenuePaymentOption>? = null,
    @SerialName("VenuePics") val venuePics: List<ApiVenuePic>? = null,
    @SerialName("VenueWorkingDays") val venueWorkingDays: List<ApiVenueWorkingDays>? = null,
)
