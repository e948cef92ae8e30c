/*
 * Describes the remote configuration payload that Gson fills from JSON. It holds feature flags,
 * paired Arabic and English texts, payment and pricing settings, app-version thresholds, a list of
 * OnlineShop entries and one nested ConfigItemDto. Each `@SerializedName` pins the exact JSON key,
 * including hyphenated, snake_case and upper-case keys, so a Kotlin property can be renamed
 * freely, but changing an annotation string breaks the mapping for that field. Every property is
 * nullable and defaults to null, so code that reads the response must handle an absent value for
 * every field.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM. Gson can build the object through it, and any key missing from the JSON leaves its
 * property null. Null is not the same as false or zero: if "candismiss" is absent, `canDismiss` is
 * null, so checks such as `canDismiss == true` treat it as off, while `canDismiss != false` treats
 * it as on. An explicit JSON null also gives null, and Gson ignores keys with no matching field.
 * In `hubList`, both the list and its elements may be null, so `["a", null]` parses to a
 * two-element list whose second item is null. The data class supplies value-based `equals`,
 * `hashCode` and `copy` across all these fields, so two configs compare equal only when every
 * field matches, nested OnlineShop and ConfigItemDto values included.
 */
data class ConfigResponse(
    @SerializedName("about-ar")
    val aboutAr: String? = null,
    @SerializedName("about-en")
    val aboutEn: String? = null,
    @SerializedName("applePayEnabled")
    val applePayEnabled: Boolean? = null,
    @SerializedName("candismiss")
    val canDismiss: Boolean? = null,
    @SerializedName("chattingWithSupportEnabled")
    val chattingWithSupportEnabled: Boolean? = null,
    @SerializedName("contact-phone")
    val contactPhone: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("customDesignEvent")
    val customDesignEvent: String? = null,
    @SerializedName("customPhoneNumberEnabled")
    val customPhoneNumberEnabled: Boolean? = null,
    @SerializedName("customerWalletEnabled")
    val customerWalletEnabled: Boolean? = null,
    @SerializedName("digitalCuisines")
    val digitalCuisines: List<Int>? = null,
    @SerializedName("disableComments")
    val disableComments: List<Int>? = null,
    @SerializedName("event_delivery_enabled")
    val eventDeliveryEnabled: Boolean? = null,
    @SerializedName("event_pickup_enabled")
    val eventPickupEnabled: Boolean? = null,
    @SerializedName("gameEnabledv2")
    val gameEnabledV2: Boolean? = null,
    @SerializedName("hidingChatPercentage")
    val hidingChatPercentage: Int? = null,
    @SerializedName("hubList")
    val hubList: List<String?>? = null,
    @SerializedName("isAlexaEnabled")
    val isAlexaEnabled: Boolean? = null,
    @SerializedName("isItemSearchEnabled")
    val isItemSearchEnabled: Boolean? = null,
    @SerializedName("isOnlyApplePay")
    val isOnlyApplePay: Boolean? = null,
    @SerializedName("isOnlyOneCartIdForEachCart")
    val isOnlyOneCartIdForEachCart: Boolean? = null,
    @SerializedName("isPrimeEnabled")
    val isPrimeEnabled: Boolean? = null,
    @SerializedName("isSpecialStoreUIEnabled")
    val isSpecialStoreUIEnabled: Boolean? = null,
    @SerializedName("madacardEnabled")
    val madaCardEnabled: Boolean? = null,
    @SerializedName("madacardEnabledNew")
    val madaCardEnabledNew: Boolean? = null,
    @SerializedName("maxDeliveryPriceWithNoWarning")
    val maxDeliveryPriceWithNoWarning: Double? = null,
    @SerializedName("minimumPrimeOrderPrompt-ar")
    val minimumPrimeOrderPromptAr: String? = null,
    @SerializedName("minimumPrimeOrderPrompt-en")
    val minimumPrimeOrderPromptEn: String? = null,
    @SerializedName("minimumPrimeOrderValue")
    val minimumPrimeOrderValue: Double? = null,
    @SerializedName("offerEnabled")
    val offerEnabled: Boolean? = null,
    @SerializedName("onlineShops")
    val onlineShops: List<OnlineShop>? = null,
    @SerializedName("paymentMethodsEnabled")
    val paymentMethodsEnabled: String? = null,
    @SerializedName("priceWarningEnabled")
    val priceWarningEnabled: Boolean? = null,
    @SerializedName("prime-contact-phone")
    val primeContactPhone: String? = null,
    @SerializedName("privacy-ar")
    val privacyAr: String? = null,
    @SerializedName("privacy-en")
    val privacyEn: String? = null,
    @SerializedName("qor3aEnabled")
    val qor3aEnabled: Boolean? = null,
    @SerializedName("qor3aRange")
    val qor3aRange: Int? = null,
    @SerializedName("remainingTimeActive")
    val remainingTimeActive: Boolean? = null,
    @SerializedName("reportIssues")
    val reportIssues: Boolean? = null,
    @SerializedName("reportIssuesAgeMinutes")
    val reportIssuesAgeMinutes: Int? = null,
    @SerializedName("saudiPostEnabled")
    val saudiPostEnabled: Boolean? = null,
    @SerializedName("scheduleOrderEnabled")
    val scheduleOrderEnabled: Boolean? = null,
    @SerializedName("sharedCartEnabled")
    val sharedCartEnabled: Boolean? = null,
    @SerializedName("showEventSplash")
    val showEventSplash: Boolean? = null,
    @SerializedName("showOrderHistory")
    val showOrderHistory: Boolean? = null,
    @SerializedName("stc5GEnabled")
    val stc5GEnabled: Boolean? = null,
    @SerializedName("tin-ar")
    val tinAr: String? = null,
    @SerializedName("tin-en")
    val tinEn: String? = null,
    @SerializedName("tin-owner-ar")
    val tinOwnerAr: String? = null,
    @SerializedName("tin-owner-en")
    val tinOwnerEn: String? = null,
    @SerializedName("useHyperPay")
    val useHyperPay: Boolean? = null,
    @SerializedName("usePrayerService")
    val usePrayerService: Boolean? = null,
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("visibleVat")
    val visibleVat: Int? = null,
    @SerializedName("calculatedResVisibilityEnabled")
    val calculatedResVisibilityEnabled: Boolean? = null,
    @SerializedName("restaurantWaitingTime")
    val restaurantWaitingTime: Long? = null,
    @SerializedName("closingSoonMinute")
    val closingSoonMinute: Long? = null,
    @SerializedName("nationalDay22")
    val nationalDay22: Boolean? = null,
    @SerializedName("leap")
    val leap: Boolean? = null,
    @SerializedName("REQUIRED_ANDROID_VERSION")
    val requiredAndroidVersion: Double? = null,
    @SerializedName("OPTIONAL_ANDROID_VERSION")
    val optionalAndroidVersion: Double? = null,
    @SerializedName("zibdaURL")
    val zibdaUrl: String? = null,
    @SerializedName("shortVideosTitleEn")
    val shortVideosTitleEn: String? = null,
    @SerializedName("shortVideosTitleAr")
    val shortVideosTitleAr: String? = null,
    @SerializedName("beneficiary-rights")
    val beneficiaryRights: ConfigItemDto? = null,
)
