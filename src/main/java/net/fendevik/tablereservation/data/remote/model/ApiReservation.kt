/*
 * Describes one reservation as decoded from JSON with kotlinx.serialization, mapping PascalCase
 * keys onto Kotlin properties. Text shown to users comes in Ar/En pairs, so callers pick the
 * language. Times, dates and links stay raw strings and are not parsed here. A few property names
 * differ from their keys, such as BookedPersonsCount to personCount and TaxInvoice to
 * taxInvoiceUrl.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the payload decodes as
 * null rather than failing. Callers must handle null for each field.
 */
@Serializable
class ApiReservation(
    @SerialName("Id")
    val id: String? = null,

    @SerialName("StartTime")
    val startTime: String? = null,

    @SerialName("EndTime")
    val endTime: String? = null,

    @SerialName("TotalAmount")
    val totalAmount: Double? = null,

    @SerialName("Remarks")
    val remarks: String? = null,

    @SerialName("ReferenceNo")
    val referenceNo: String? = null,

    @SerialName("CreatedAt")
    val createdAt: String? = null,

    @SerialName("UpdatedAt")
    val updatedAt: String? = null,

    @SerialName("StatusAr")
    val statusAr: String? = null,

    @SerialName("StatusEn")
    val statusEn: String? = null,

    @SerialName("TableTypeAr")
    val tableTypeAr: String? = null,

    @SerialName("TableTypeEn")
    val tableTypeEn: String? = null,

    @SerialName("ZoneEn")
    val zoneEn: String? = null,

    @SerialName("ZoneAr")
    val zoneAr: String? = null,

    @SerialName("VenueAr")
    val venueAr: String? = null,

    @SerialName("VenueEn")
    val venueEn: String? = null,

    @SerialName("VenueId")
    val venueId: String? = null,

    @SerialName("Latitude")
    val latitude: Double? = null,

    @SerialName("Longitude")
    val longitude: Double? = null,

    @SerialName("LogoUrl")
    val logoUrl: String? = null,

    @SerialName("MenuUrl")
    val menuUrl: String? = null,

    @SerialName("BookedPersonsCount")
    val personCount: Int? = null,

    @SerialName("ReservationGuidelinesEn")
    val guidelines: String? = null,

    @SerialName("ReservationGuidelinesAr")
    val guidelinesAr: String? = null,

    @SerialName("PaymentRedirectUrl")
    val paymentRedirectUrl: String? = null,

    @SerialName("TaxInvoice")
    val taxInvoiceUrl: String? = null,

    @SerialName("MaxTimeToCancel")
    val maxTimeToCancel: Int? = null
)
