/*
 * Holds app configuration in one serializable class whose properties are all nullable, mutable and
 * default to null, so missing keys decode as null and values can be changed in place after
 * decoding.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

/**
 * Internal, so it is visible only inside this module.
 */
@Serializable
internal class AppConfigData(
    var restaurantWaitingTime: Long? = null,
    var countryCode: String? = null,
    var countryId: String? = null,
    var closingSoonMinute: Long? = null,
    var maxDeliveryPriceWithNoWarning: Double? = null,
    var privacyAr: String? = null,
    var privacyEn: String? = null,
    var isPrimeEnabled: Boolean? = null,
    var primeContactPhone: String? = null,
    var contactPhone: String? = null,
    var aboutAr: String? = null,
    var aboutEn: String? = null,
    var customPhoneNumberEnabled: Boolean? = null,
    var requiredUpdate: Boolean? = null,
    var optionalUpdate: Boolean? = null,
    var optionalVersion: Double? = null,
    var forceRefreshJwtToken: Boolean? = null,
    var didRecentlyLoggedIn: Boolean? = null,
    var countdownStartTime: Long? = null,
    var leap: Boolean? = null
)
