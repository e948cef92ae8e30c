/*
 * Converts a reservation list response into domain Reservation objects, choosing Arabic or English
 * text fields according to LanguageProvider. Each entry is mapped field by field: required values
 * throw MappingException, optional strings fall back to empty, and the start time is formatted
 * three ways through one shared DateUtils with a cached locale and month pattern. A null
 * reservations list yields an empty list rather than an error.
 */
package net.fendevik.tablereservation.data.remote.mapper

import com.pridarex.kmmcommons.utils.DateUtils
import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiReservationResponse
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlBuilder
import net.fendevik.tablereservation.utils.LanguageProvider

/**
 * A missing id, total, personCount, startTime or endTime aborts the whole call with
 * MappingException, so one incomplete entry fails the entire list. A missing licensePlate becomes
 * -1, and a missing latitude or longitude becomes 0.0 inside the location query string. Status is
 * read only from statusEn, upper-cased and matched against ReservationStatus names, with UNKNOWN
 * for any unmatched or empty value.
 */
class ApiReservationResponseMapper {

    /**
     * Built on first use and then reused for every format and isToday call made by this mapper
     * instance.
     */
    private val dateUtils by lazy {
        DateUtils()
    }

    /**
     * Evaluated once per mapper instance, so a later language switch does not change the date
     * locale, while the text fields check LanguageProvider again for each reservation.
     */
    private val locale: String by lazy {
        if (LanguageProvider.isArabic()) "ar" else "en"
    }

    /**
     * Used only for the date field: Arabic gets numeric day and month, the other case gets the
     * month name followed by the day, both with the same cached locale.
     */
    private val monthDatePattern: String by lazy {
        if (LanguageProvider.isArabic()) "dd-MM" else "MMMM dd"
    }

    /**
     * Converts an [String] to a [ReservationStatus].
     *
     * @return The corresponding [ReservationStatus] or [ReservationStatus.UNKNOWN] if the type is invalid.
     */
    private fun String.toReservationStatus(): ReservationStatus =
        runCatching { ReservationStatus.valueOf(this.uppercase()) }
            .getOrDefault(ReservationStatus.UNKNOWN)


    /**
     * Maps the API reservation DTO to the domain Reservation models.
     *
     * @param apiDTO The API response object that contains the data.
     * @return The mapped domain models (Reservation), or an empty list if there are none.
     */
    fun mapReservations(apiDTO: ApiReservationResponse): List<Reservation> =
        apiDTO.reservations?.map { apiReservation -> Reservation(
            id = apiReservation.id ?: throw MappingException("ApiReservation id cannot be null"), // Required field
            total = apiReservation.total
                ?: throw MappingException("ApiReservation total cannot be null"), // Required field
            orderNumber = apiReservation.orderNumber.orEmpty(),
            venueId = apiReservation.venueId.orEmpty(),
            venueName = if (LanguageProvider.isArabic()) apiReservation.venueNameAr
                .orEmpty() else apiReservation.venueNameEn
                .orEmpty(),
            status = apiReservation.statusEn.orEmpty().toReservationStatus(),
            cityName = if (LanguageProvider.isArabic()) apiReservation.cityNameAr
                .orEmpty() else apiReservation.cityNameEn.orEmpty(),
            regionName = if (LanguageProvider.isArabic()) apiReservation.regionNameAr
                .orEmpty() else apiReservation.regionNameEn.orEmpty(),
            address = if (LanguageProvider.isArabic()) apiReservation.addressAr
                .orEmpty() else apiReservation.addressEn.orEmpty(),
            phone = apiReservation.phone.orEmpty(),
            location = "https://www.google.com/maps/search/?api=1&query=${apiReservation.latitude ?: 0.0},${apiReservation.longitude ?: 0.0}",
            tags = apiReservation.tags.orEmpty(),
            person = apiReservation.personCount ?: throw MappingException("Person count cannot be null."),
            imageUrl = ImageUrlBuilder.build(
                path = apiReservation.imagePath,
                size = ImageSize.IMAGE_SMALL
            ),
            shortDateWithDayOfWeek = dateUtils.format(
                apiReservation.startTime.orEmpty(), "EEE dd-M-yyyy", locale
            ).orEmpty(),
            date = dateUtils.format(
                apiReservation.startTime.orEmpty(), monthDatePattern, locale
            ).orEmpty(),
            time = dateUtils.format(
                apiReservation.startTime.orEmpty(), "hh:mm a", locale
            ).orEmpty(),
            isToday = dateUtils.isToday(apiReservation.startTime.orEmpty()),
            phoneCode = if (LanguageProvider.isArabic()) apiReservation.phoneCodeAr
                .orEmpty() else apiReservation.phoneCodeEn.orEmpty(),
            startTime = apiReservation.startTime ?: throw MappingException("Reservation startTime cannot be null"),
            endTime = apiReservation.endTime ?: throw MappingException("Reservation endTime cannot be null"),
            vehicleType = apiReservation.vehicleType.orEmpty(),
            vehicleColor = apiReservation.vehicleColor.orEmpty(),
            licensePlate = apiReservation.licensePlate ?: -1
        ) } ?: emptyList()
}
