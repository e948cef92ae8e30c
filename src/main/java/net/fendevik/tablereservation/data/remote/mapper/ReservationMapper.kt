/*
 * Builds domain Reservation objects from a reservations response, one per entry in order,
 * resolving localized text, formatted dates, a status enum and a maps link. The date formatter,
 * language code and date pattern are lazy fields that every call shares. A null id, totalAmount,
 * personCount, startTime or endTime throws MappingException, and one failing entry aborts the
 * whole list.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiReservationResponse
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlUtils
import com.pridarex.kmmcommons.utils.DateFormatter

class ReservationMapper {
    private val dateUtils: DateFormatter by lazy { createDateUtils() }
    /**
     * The language code and the date pattern read AppConfig.isDebug only on first access, so a
     * later change to the flag does not reach them. The text choices in mapReservations read the
     * flag again for each entry.
     */
    private val languageCode: String by lazy { defaultLanguageCode() }
    private val datePattern: String by lazy { defaultDatePattern() }

     private fun createDateUtils(): DateFormatter = DateFormatter()

    fun mapReservations(apiDTO: ApiReservationResponse): List<Reservation> =
        apiDTO.data?.map {
            Reservation(
                uuid = it.id ?: throw MappingException("ApiReservation id cannot be null"),
                totalAmount = it.totalAmount ?: throw MappingException("ApiReservation total cannot be null"),
                remarks = it.remarks ?: "",
                referenceNo = it.referenceNo ?: "",
                status = if (AppConfig.isDebug) it.statusAr ?: "" else it.statusEn ?: "",
                venue = if (AppConfig.isDebug) it.venueAr ?: "" else it.venueEn ?: "",
                tableType = if (AppConfig.isDebug) it.tableTypeAr ?: "" else it.tableTypeEn ?: "",
                guidelines = if (AppConfig.isDebug) it.guidelinesAr ?: "" else it.guidelines ?: "",
                zone = if (AppConfig.isDebug) it.zoneAr ?: "" else it.zoneEn ?: "",
                venueId = it.venueId ?: "",
                menuUrl = it.menuUrl ?: "",
                mapUrl = "https://www.google.com/maps/search/?api=1&query=${it.latitude ?: 0.0},${it.longitude ?: 0.0}",
                paymentUrl = it.paymentRedirectUrl ?: "",
                personCount = it.personCount ?: throw MappingException("Person count cannot be null."),
                venueLogoUrl = ImageUrlUtils.applyImageSize(it.logoUrl, ImageSize.IMAGE_SMALL),
                fullDate = dateUtils.formatDate(it.startTime ?: "", "EEE dd-M-yyyy", languageCode) ?: "",
                shortDate = dateUtils.formatDate(it.startTime ?: "", datePattern, languageCode) ?: "",
                time = dateUtils.formatDate(it.startTime ?: "", "hh:mm a", languageCode) ?: "",
                isActive = !dateUtils.isPast(it.startTime ?: ""),
                taxInvoiceUrl = it.taxInvoiceUrl ?: "",
                startAt = it.startTime ?: throw MappingException("Reservation startTime cannot be null"),
                endAt = it.endTime ?: throw MappingException("Reservation endTime cannot be null"),
                reservationStatus =
                parseStatus(it.statusEn ?: ""),
                maxTimeToCancel = it.maxTimeToCancel ?: -1,
            )
        } ?: emptyList()

    /**
     * Upper-cases the text and looks up the enum constant by that name. A name with no matching
     * constant, including "", makes valueOf throw, and the result is UNKNOWN.
     */
    private fun parseStatus(status: String): ReservationStatus =
        runCatching {
            ReservationStatus.valueOf(status.uppercase())
        }.getOrElse {
            ReservationStatus.UNKNOWN
        }

    private fun defaultLanguageCode(): String =
        if (AppConfig.isDebug) {
            "ar"
        } else {
            "en"
        }

    private fun defaultDatePattern(): String =
        if (AppConfig.isDebug) {
            "dd-MM"
        } else {
            "MMMM dd"
        }
}
