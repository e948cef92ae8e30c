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
    /**
     * The formatter, language code and date pattern are built on first use and reused, so isDebug
     * is read once per mapper instance.
     */
    private val dateUtils: DateFormatter by lazy { createDateUtils() }
    private val languageCode: String by lazy { defaultLanguageCode() }
    private val datePattern: String by lazy { defaultDatePattern() }

     private fun createDateUtils(): DateFormatter = DateFormatter()

    private fun getDateUtils(): DateFormatter = dateUtils

    private fun getLanguageCode(): String = languageCode

    private fun getDatePattern(): String = datePattern


    /**
     * Null data yields an empty list; a missing id, totalAmount, personCount, startTime or endTime
     * throws MappingException and aborts the whole list.
     */
    fun mapReservations(apiDTO: ApiReservationResponse): List<Reservation> =
        apiDTO.data?.map {
            // Missing coordinates still build a map link ending in query=0.0,0.0, and an absent
            // maxTimeToCancel becomes -1.
            Reservation(
                id = it.id ?: throw MappingException("ApiReservation id cannot be null"),
                totalAmount = it.totalAmount ?: throw MappingException("ApiReservation total cannot be null"),
                remarks = it.remarks ?: "",
                confirmationNumber = it.referenceNo ?: "",
                status = if (AppConfig.instance.isDebug) it.statusAr ?: "" else it.statusEn ?: "",
                venueName = if (AppConfig.instance.isDebug) it.venueAr ?: "" else it.venueEn ?: "",
                tableType = if (AppConfig.instance.isDebug) it.tableTypeAr ?: "" else it.tableTypeEn ?: "",
                guidelines = if (AppConfig.instance.isDebug) it.guidelinesAr ?: "" else it.guidelines ?: "",
                description = it.description ?: "",
                mapDeepLink = "https://www.google.com/maps/search/?api=1&query=${it.latitude ?: 0.0},${it.longitude ?: 0.0}",
                paymentRedirectUrl = it.paymentRedirectUrl ?: "",
                partySize = it.personCount ?: throw MappingException("Person count cannot be null."),
                logoUrl = ImageUrlUtils.applyImageSize(it.logoUrl, ImageSize.IMAGE_SMALL),
                fullScheduledDate = getDateUtils().formatDate(it.startTime ?: "", "EEE dd-M-yyyy", getLanguageCode()) ?: "",
                scheduledDate = getDateUtils().formatDate(it.startTime ?: "", getDatePattern(), getLanguageCode()) ?: "",
                timeSlot = getDateUtils().formatDate(it.startTime ?: "", "hh:mm a", getLanguageCode()) ?: "",
                isReservationPassed = getDateUtils().isPast(it.startTime ?: ""),
                taxInvoiceUrl = if (AppConfig.instance.isDebug) it.taxInvoiceUrlAr ?: "" else it.taxInvoiceUrl ?: "",
                startTime = it.startTime ?: throw MappingException("Reservation startTime cannot be null"),
                endTime = it.endTime ?: throw MappingException("Reservation endTime cannot be null"),
                statusEn =
                parseStatus(it.statusEn ?: ""),
                venueLogoUrl = it.venueLogoUrl ?: "",
                mapImageUrl = it.mapImageUrl ?: "",
                maxTimeToCancel = it.maxTimeToCancel ?: -1,
            )
        } ?: emptyList()

    /**
     * Upper-casing before valueOf ignores letter case in statusEn; any name not in the enum,
     * including an empty one, maps to UNKNOWN instead of throwing.
     */
    private fun parseStatus(status: String): ReservationStatus =
        runCatching {
            ReservationStatus.valueOf(status.uppercase())
        }.getOrElse {
            ReservationStatus.UNKNOWN
        }

    private fun defaultLanguageCode(): String =
        if (AppConfig.instance.isDebug) {
            "ar"
        } else {
            "en"
        }

    /**
     * With "dd-MM", 5 March shows as 05-03; with "MMMM dd", it shows as March 05.
     */
    private fun defaultDatePattern(): String =
        if (AppConfig.instance.isDebug) {
            "dd-MM"
        } else {
            "MMMM dd"
        }
}
