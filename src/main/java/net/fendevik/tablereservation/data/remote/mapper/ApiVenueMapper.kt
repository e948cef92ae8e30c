/*
 * Converts one ApiVenue from the network into the domain Venue, picking Arabic or English text for
 * each bilingual field by checking LanguageProvider.isArabic() at each field as it is read.
 * mapToDomain is the only public entry. It fills plain fields inline with fixed defaults for
 * nulls, and hands lists and grouped sections to private helpers. Those helpers return an empty
 * list or VenueInfo.empty() when their source is null or empty. A null id is the one case that
 * throws instead of falling back to a default.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiVenue
import net.fendevik.tablereservation.data.remote.model.ImageDto
import net.fendevik.tablereservation.data.remote.model.NameDto
import net.fendevik.tablereservation.data.remote.model.ParkingDto
import net.fendevik.tablereservation.data.remote.model.PaymentOptionDto
import net.fendevik.tablereservation.data.remote.model.TimeSlotDto
import net.fendevik.tablereservation.data.remote.model.WorkingHoursDto
import net.fendevik.tablereservation.domain.model.FeatureTypes
import net.fendevik.tablereservation.domain.model.ReservationTypeResolver
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.domain.model.VenueFeature
import net.fendevik.tablereservation.domain.model.VenueInfo
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlBuilder
import net.fendevik.tablereservation.utils.LanguageProvider

internal class ApiVenueMapper {

    /**
     * A null or empty list gives an empty list. Otherwise each entry maps to exactly one string,
     * and a missing localized text becomes an empty string. For example, three names where one
     * lacks English text give three strings, one of them empty.
     */
    private fun mapNames(data: List<NameDto>?): List<String> {
        return data
            ?.takeIf { it.isNotEmpty() }
            ?.map {
                (if (LanguageProvider.isArabic()) it.arabic else it.english).orEmpty()
            }
            ?: emptyList()
    }

    private fun mapParking(data: List<ParkingDto>?): VenueInfo {
        val entries = data.orEmpty()
        // Returning VenueInfo.empty() here means a titled section is only built when there is at
        // least one parking entry.
        if (entries.isEmpty()) return VenueInfo.empty()

        // The description joins each entry's localized text with ", ", so "Valet" and "Street"
        // become "Valet, Street". A null text adds an empty piece between the commas.
        return VenueInfo(
            title = if (LanguageProvider.isArabic()) "المواقف" else "Parking",
            description = data.orEmpty().joinToString(", ") {
                (if (LanguageProvider.isArabic()) it.arabic else it.english) ?: ""
            }
        )
    }

    private fun mapPaymentOptions(data: List<PaymentOptionDto>?): VenueInfo {
        val entries = data.orEmpty()
        // This follows the same empty rule and join format as mapParking, applied to payment
        // options.
        if (entries.isEmpty()) return VenueInfo.empty()
        return VenueInfo(
            title = if (LanguageProvider.isArabic()) "خيارات الدفع" else "Payment options",
            description = data.orEmpty()
                .joinToString(", ") {
                    (if (LanguageProvider.isArabic()) it.arabic else it.english).orEmpty()
                }
        )
    }

    /**
     * Each image URL is built at the large size. Results that come back empty are dropped, so the
     * list can be shorter than the input.
     */
    private fun mapImageUrls(data: List<ImageDto>): List<String> =
        data.map { ImageUrlBuilder.build(it.url, ImageSize.IMAGE_LARGE) }
            .filter { it.isNotEmpty() }

    /**
     * When the slot is null the section is empty. Otherwise the description is "start - end", for
     * example start 09:00 and end 23:00 give "09:00 - 23:00".
     */
    private fun mapTodayWorkingHours(data: TimeSlotDto?): VenueInfo {
        if (data == null) return VenueInfo.empty()

        return VenueInfo(
            title = if (LanguageProvider.isArabic()) "مواعيد العمل اليوم" else "Today's working hours",
            description = "${data.start} - ${data.end}"
        )
    }

    private fun mapWorkingHours(data: List<WorkingHoursDto>?): VenueInfo {
        val entries = data.orEmpty()
        if (entries.isEmpty()) return VenueInfo.empty()
        return VenueInfo(
            title = if (LanguageProvider.isArabic()) "ساعات العمل" else "Working Hours",
            description = entries.map { day ->
                val dayName =
                    if (LanguageProvider.isArabic()) day.arabic else day.english
                // Each day becomes its localized name followed by its slots separated by spaces,
                // and a missing start or end leaves that side blank. Day lines are joined with
                // newlines, for example "Mon 09:00 - 12:00 14:00 - 22:00".
                val slots = day.timeSlots
                    ?.joinToString(" ") { "${it.start ?: ""} - ${it.end ?: ""}" }
                "$dayName $slots"
            }.joinToString("\n")
        )
    }

    /**
     * The list order is fixed: the dress code comes first, only when its localized text is
     * non-empty. Then one parking feature is added per parking entry, even when that entry's title
     * is empty.
     */
    private fun mapFeatures(apiDTO: ApiVenue): List<VenueFeature> {
        val features = mutableListOf<VenueFeature>()
        // Dress code
        val dressCodeText =
            if (LanguageProvider.isArabic()) {
                apiDTO.dressCode?.arabic
            } else {
                apiDTO.dressCode?.english
            }
        if (!dressCodeText.isNullOrEmpty()) {
            features.add(
                VenueFeature(
                    type = FeatureTypes.DRESS_CODE,
                    title = dressCodeText
                )
            )
        }
        // Parking (multiple values possible)
        apiDTO.parking?.forEach { feature ->
            features.add(
                VenueFeature(
                    type = FeatureTypes.PARKING,
                    title = (if (LanguageProvider.isArabic()) feature.arabic else feature.english).orEmpty()
                )
            )
        }
        return features
    }

    fun mapToDomain(apiDTO: ApiVenue): Venue {
        // Only the id is required, and a null id throws MappingException to the caller. Every
        // other field falls back to a default.
        val apiDTOId = apiDTO.id
            ?: throw MappingException("Api Venue id cannot be null")
        // Missing numbers and text get defaults here. Distance renders as "0 KM", coordinates as
        // 0.0, duration as 30, and priority and price level as -1. A reservation code of -1 goes
        // to the resolver. Today's hours come from the first slot of the first working-hours
        // entry, chosen by list position.
        return Venue(
            id = apiDTOId,
            name = (if (LanguageProvider.isArabic()) apiDTO.nameArabic
            else apiDTO.nameEnglish)
                .orEmpty(),
            subTitle = apiDTO.cuisines?.joinToString(", ") {
                (if (LanguageProvider.isArabic()) it.arabic else it.english).orEmpty()
            } ?: "", // cuisines
            distance = "${apiDTO.distance ?: 0} " +
                    if (LanguageProvider.isArabic()) "كم" else "KM",
            rate = "",
            rateCount = 0,
            smallImage = ImageUrlBuilder.build(
                apiDTO.smallImage,
                ImageSize.IMAGE_SMALL
            ),
            largeImage =
                ImageUrlBuilder.build(
                    apiDTO.largeImage,
                    ImageSize.IMAGE_LARGE
                ),
            description = apiDTO.description ?: "",
            googleMapsUri =
                "https://www.google.com/maps/search/?api=1&query=" +
                        "${apiDTO.latitude ?: 0.0}," +
                        "${apiDTO.longitude ?: 0.0}",
            address =
                (if (LanguageProvider.isArabic()) apiDTO.addressArabic
                else apiDTO.addressEnglish).orEmpty(),
            about =
                (if (LanguageProvider.isArabic()) apiDTO.aboutArabic
                else apiDTO.aboutEnglish).orEmpty(),
            isFeatured = apiDTO.isFeatured ?: false,
            minCapacity = apiDTO.minCapacity ?: 0,
            maxCapacity = apiDTO.maxCapacity ?: 0,
            cuisines = mapNames(apiDTO.names),
            images = mapImageUrls(apiDTO.images.orEmpty()),
            parking = mapParking(apiDTO.parking),
            paymentOption = mapPaymentOptions(apiDTO.paymentOptions),
            todayWorkingHour = mapTodayWorkingHours(
                apiDTO.workingHours?.firstOrNull()?.timeSlots?.firstOrNull()
            ),
            workingHour = mapWorkingHours(apiDTO.workingHours),
            rating = apiDTO.rating.toString(),
            durationMinutes = apiDTO.durationMinutes ?: 30,
            locationName = (if (LanguageProvider.isArabic()) apiDTO.locationArabic else apiDTO.locationEnglish) ?: "",
            reservationType = ReservationTypeResolver.resolve(apiDTO.reservationTypeCode ?: -1),
            mediumImage = ImageUrlBuilder.build(apiDTO.mediumImage, ImageSize.IMAGE_MEDIUM),
            priority = apiDTO.priority ?: -1,
            phone = apiDTO.contactPhone ?: "",
            email = apiDTO.email ?: "",
            priceLevel = apiDTO.priceLevel ?: -1,
            dressCode = (if (LanguageProvider.isArabic()) apiDTO.dressCode?.arabic else apiDTO.dressCode?.english) ?: "",
            note = apiDTO.note ?: "",
            remarks = apiDTO.remarks ?: "",
            disclaimer = apiDTO.disclaimer ?: "",
            features = mapFeatures(apiDTO)
        )
    }
}
