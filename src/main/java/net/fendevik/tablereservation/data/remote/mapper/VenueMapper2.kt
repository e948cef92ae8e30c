package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiVenue
import net.fendevik.tablereservation.data.remote.model.ApiVenueFeature
import net.fendevik.tablereservation.data.remote.model.ApiVenueParking
import net.fendevik.tablereservation.data.remote.model.ApiVenuePaymentOption
import net.fendevik.tablereservation.data.remote.model.ApiVenuePic
import net.fendevik.tablereservation.data.remote.model.ApiVenueWorkingDays
import net.fendevik.tablereservation.data.remote.model.VenueWorkingHour
import net.fendevik.tablereservation.domain.model.Feature
import net.fendevik.tablereservation.domain.model.FeatureTypes
import net.fendevik.tablereservation.domain.model.ReservationTypeMapper
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.domain.model.VenueFeature
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlUtils

class VenueMapper2 {

    /**
     * A DRESS_CODE entry is added only when the chosen name is non-empty. Then one PARKING entry
     * is added per parking record, even when its name is missing and the title ends up empty.
     */
    private fun buildFeatures(apiDTO: ApiVenue): List<Feature> {
        val features = mutableListOf<Feature>()
        val dressCode = if (AppConfig.isDebug) apiDTO.dressCode?.nameAr else apiDTO.dressCode?.nameEn
        if (!dressCode.isNullOrEmpty()) features.add(
            Feature(
                type = FeatureTypes.DRESS_CODE,
                title = dressCode
            )
        )
        val venueParking = apiDTO.venueParkings
        if (!venueParking.isNullOrEmpty()) {
            venueParking.forEach {
                val value =
                    (if (AppConfig.isDebug) it.nameAr else it.nameEn) ?: ""
                features.add(Feature(FeatureTypes.PARKING, value))
            }
        }
        return features
    }

    /**
     * The only failure is a null id. Other nulls fall back to empty strings, 0, false, -1 or 30,
     * as chosen below.
     */
    fun toDomain(apiDTO: ApiVenue): Venue {
        val mappedId = apiDTO.id
            ?: throw MappingException("Api Venue id cannot be null")
        val mappedName = (if (AppConfig.isDebug) apiDTO.nameAr else apiDTO.nameEn) ?: ""
        val mappedCuisines =
            apiDTO.cuisines?.joinToString(", ") { if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "" } ?: ""
        val mappedLocation = (if (AppConfig.isDebug) apiDTO.addressAr else apiDTO.addressEn) ?: ""
        // E.g. distance 3.5 becomes "3.5 KM" when not debug, and a null distance gives "0 KM".
        val mappedDistance = "${apiDTO.distance ?: 0} ${if (AppConfig.isDebug) "\u0643\u0645" else "KM"}"
        val mappedRateValue = ""
        val mappedRateCount = 0
        val mappedIconUrl = ImageUrlUtils.applyImageSize(apiDTO.logoUrl, ImageSize.IMAGE_SMALL)
        val mappedBackgroundImageUrl =
            ImageUrlUtils.applyImageSize(apiDTO.headerUrl, ImageSize.IMAGE_LARGE)
        val mappedMenuUrl = apiDTO.menuUrl ?: ""
        // A null coordinate becomes 0.0, so latitude 24.7 with no longitude yields query=24.7,0.0.
        val mappedLocationDestinationUrl =
            "https://www.google.com/maps/search/?api=1&query=${apiDTO.latitude ?: 0.0},${apiDTO.longitude ?: 0.0}"
        val mappedDescription =
            (if (AppConfig.isDebug) apiDTO.aboutAr else apiDTO.aboutEn) ?: ""
        val mappedReservationGuideLines =
            (if (AppConfig.isDebug) apiDTO.reservationGuidelinesAr else apiDTO.reservationGuidelinesEn) ?: ""
        val mappedCancellable = apiDTO.isCancellable ?: false
        val mappedMinPartySize = apiDTO.minGuests ?: 0
        val mappedMaxPartySize = apiDTO.maxGuests ?: 0
        val mappedAmenities = localizedNames(apiDTO.venueFeatures)
        val mappedImageUrls = imageUrls(apiDTO.venuePics ?: emptyList())
        val mappedParkingInfo = parkingInfo(apiDTO.venueParkings)
        val mappedPaymentOptions = paymentInfo(apiDTO.venuePaymentOptions)
        val mappedWorkingHours = workingHours(apiDTO.venueWorkingDays)
        // Uses the first hours entry of the first listed day with no date lookup. It is null when
        // either list is null or empty.
        val todayWorkingHours = apiDTO.venueWorkingDays?.firstOrNull()?.venueWorkingHours?.firstOrNull()
        val mappedTodayWorkingHours = todayHours(todayWorkingHours)
        val mappedPriceRate = "${apiDTO.priceScale}"
        // Without a maxBookingPeriod the booking window defaults to 30.
        val mappedMaxBookingPeriod = apiDTO.maxBookingPeriod ?: 30
        // A missing code is passed as -1. VenueListMapper discards venues whose resulting type is
        // UNKNOWN.
        val mappedReservationType = ReservationTypeMapper.fromCode(apiDTO.reservationType ?: -1)
        val mappedSeatingImageUrl = ImageUrlUtils.applyImageSize(apiDTO.mapImageUrl, ImageSize.IMAGE_MEDIUM)
        val maxTimeToCancel = apiDTO.maxTimeToCancel ?: -1
        val reservationStartDate = apiDTO.reservationStartDate ?: ""
        val allowChildren = apiDTO.allowChildren ?: ""
        val areaId = apiDTO.areaId ?: -1
        val dressCode = (if (AppConfig.isDebug) apiDTO.dressCode?.nameAr else apiDTO.dressCode?.nameEn) ?: ""
        val notes = apiDTO.notes ?: ""
        val seatingTypes = apiDTO.seatingTypes ?: ""
        val typeId = apiDTO.typeId ?: ""

        // Repeats the dress code and parking lookups to fill featuresList, separately from the
        // dressCode and parking fields above.
        val features = buildFeatures(apiDTO)

        return Venue(
            id = mappedId,
            name = mappedName,
            cuisine = mappedCuisines,
            address = mappedLocation,
            distance = mappedDistance,
            rating = mappedRateValue,
            ratingCount = mappedRateCount,
            logoUrl = mappedIconUrl,
            coverUrl = mappedBackgroundImageUrl,
            menuUrl = mappedMenuUrl,
            locationUrl = mappedLocationDestinationUrl,
            about = mappedDescription,
            guidelines = mappedReservationGuideLines,
            isCancellable = mappedCancellable,
            minGuests = mappedMinPartySize,
            maxGuests = mappedMaxPartySize,
            features = mappedAmenities,
            images = mappedImageUrls,
            parking = mappedParkingInfo,
            paymentOptions = mappedPaymentOptions,
            workingDays = mappedWorkingHours,
            todayWorkingHours = mappedTodayWorkingHours,
            priceScale = mappedPriceRate,
            bookingWindow = mappedMaxBookingPeriod,
            reservationType = mappedReservationType,
            mapImageUrl = mappedSeatingImageUrl,
            maxTimeToCancel = maxTimeToCancel,
            reservationStartDate = reservationStartDate,
            allowChildren = allowChildren,
            areaId = areaId,
            dressCode = dressCode,
            notes = notes,
            seatingTypes = seatingTypes,
            typeId = typeId,
            featuresList = features
        )
    }

    /**
     * Makes one line per day, joined by newlines. E.g. day Sun with 10:00-14:00 and 18:00-23:00
     * gives "Sun 10:00 - 14:00 18:00 - 23:00". A null or empty list yields VenueFeature.empty().
     */
    private fun workingHours(list: List<ApiVenueWorkingDays>?): VenueFeature {
        return list?.takeIf { it.isNotEmpty() }?.let { workingHour ->
            val mappedName = if (AppConfig.isDebug) "\u0633\u0627\u0639\u0627\u062a \u0627\u0644\u0639\u0645\u0644" else "Working Hours"
            val mappedValue = workingHour.map { item ->
                val dayName = (if (AppConfig.isDebug)  item.nameAr else item.nameEn) ?: ""
                val hours = item.venueWorkingHours?.joinToString(" ") { time ->
                    "${time.startTime ?: ""} - ${time.endTime ?: ""}"
                } ?: ""
                "$dayName $hours"
            }.joinToString("\n")
            VenueFeature(mappedName, mappedValue)
        } ?: VenueFeature.empty()
    }

    /**
     * A missing bound is left blank, e.g. only endTime 23:00 gives " - 23:00".
     */
    private fun todayHours(workingHour: VenueWorkingHour?): VenueFeature {
        return if (workingHour == null) VenueFeature.empty()
        else {
            val mappedName =
                if (AppConfig.isDebug) "\u0645\u0648\u0627\u0639\u064a\u062f \u0627\u0644\u0639\u0645\u0644 \u0627\u0644\u064a\u0648\u0645" else "Today's working hours"
            val mappedValue = "${workingHour.startTime ?: ""} - ${workingHour.endTime ?: ""}"
            VenueFeature(mappedName, mappedValue)
        }
    }

    /**
     * Every picture URL is sized to IMAGE_LARGE, and results that come out empty are dropped.
     */
    private fun imageUrls(list: List<ApiVenuePic>): List<String> =
        list.map { it.picUrl }
            .map { url ->
                ImageUrlUtils.applyImageSize(url, ImageSize.IMAGE_LARGE)
            }
            .filter { it.isNotEmpty() }

    /**
     * Names are joined with ", ". A record missing the chosen name leaves an empty slot, e.g.
     * "Valet, , Street".
     */
    private fun parkingInfo(list: List<ApiVenueParking>?): VenueFeature {
        return list?.takeIf { it.isNotEmpty() }?.let {
            val mappedName = if (AppConfig.isDebug) "\u0627\u0644\u0645\u0648\u0627\u0642\u0641"  else  "Parking"
            val mappedValue = it.joinToString(", ") {  if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: ""  }
            VenueFeature(mappedName, mappedValue)
        } ?: VenueFeature.empty()
    }

    /**
     * Same shape as parkingInfo: a titled VenueFeature of comma-joined names, or empty for a null
     * or empty list.
     */
    private fun paymentInfo(list: List<ApiVenuePaymentOption>?): VenueFeature {
        return list?.takeIf { it.isNotEmpty() }?.let {
            val mappedName =
                if (AppConfig.isDebug) "\u062e\u064a\u0627\u0631\u0627\u062a \u0627\u0644\u062f\u0641\u0639" else  "Payment options"
            val mappedValue =
                it.joinToString(", ") { if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "" }
            VenueFeature(mappedName, mappedValue)
        } ?: VenueFeature.empty()
    }

    /**
     * Entries with a missing name stay in the list as empty strings, and a null list becomes an
     * empty list.
     */
    private fun localizedNames(list: List<ApiVenueFeature>?): List<String> {
        return list?.takeIf { it.isNotEmpty() }
            ?.map { if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "" } ?: emptyList()
    }
}
