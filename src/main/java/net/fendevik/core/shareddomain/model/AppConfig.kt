/*
 * Holds app-wide settings in a singleton that applyConfig fills from a ConfigResponse; until it
 * runs, each field keeps its initial default. Most properties have private setters, so applyConfig
 * is their only writer. Any caller may change onboarding, isTrackingEnabled and isLoading.
 * isLoading is backed by Compose state, so composables that read it recompose when it changes.
 */
package net.fendevik.core.shareddomain.model

import androidx.compose.runtime.mutableStateOf
import net.fendevik.extensions.parseFirstDouble
import net.fendevik.googlemaps.data.responses.ConfigResponse
import net.fendevik.sidemenu.domain.mapper.ConfigItemDtoMapper
import net.fendevik.sidemenu.domain.model.MenuItem2

object AppConfig {


    var timeoutMillis: Long = 0
        private set
    var retryDelay: Long = 0
        private set
    var taxRate: Double = 0.0
        private set
    var maxOrderAmount: Double = 0.0
        private set
    var countryCode: String = "SA"
        private set
    var dialingPrefix: String = "193"
        private set
    var faqUrl: String = ""
        private set

    var contactUrl: String = ""
        private set
    var helpUrl: String = ""
        private set
    var privacyUrl: String = ""
        private set

    var termsUrl: String = ""
        private set

    var aboutUrl: String = ""
        private set

    var shippingPolicyUrl: String? = null
        private set

    var refundPolicyUrl: String? = null
        private set

    var cancellationPolicyUrl: String? = null
        private set

    var sideMenuItem: MenuItem2? = null
        private set

    var isDeliveryEnabled: Boolean = false
        private set

    var isBelowMinOrder: Boolean = false
        private set

    var isBelowMaxOrder: Boolean = false
        private set

    var isGuestAllowed: Boolean = false
        private set

    private var timeoutSeconds: Long = 0

    var onboarding: Boolean = false
    var isTrackingEnabled: Boolean = false

    fun applyConfig(config: ConfigResponse) {
        timeoutSeconds = config.restaurantWaitingTime ?: 0
        countryCode = config.countryCode ?: ""
        retryDelay = config.closingSoonMinute ?: 0
        taxRate = config.maxDeliveryPriceWithNoWarning ?: 18.0
        privacyUrl = config.privacyAr ?: ""
        termsUrl = config.privacyEn ?: ""
        isGuestAllowed = config.isPrimeEnabled ?: false
        helpUrl = config.primeContactPhone ?: ""
        aboutUrl = config.contactPhone ?: ""
        faqUrl = config.aboutAr ?: ""
        contactUrl = config.aboutEn ?: ""
        isDeliveryEnabled = config.customPhoneNumberEnabled ?: false
        // This is derived after timeoutSeconds is assigned, so a value of 30 gives 30000.
        timeoutMillis = timeoutSeconds * 1000
        // This reads the countryCode assigned above. An unlisted or empty code, such as one from a
        // null response value, gives 193.
        dialingPrefix = when (countryCode) {
            "KW" -> "116"
            "BH" -> "17"
            "SA" -> "193"
            else -> "193"
        }

        // This writes the same state that isLoading exposes. A null leap stores false.
        _loadingState.value = config.leap?:false

        // This is true only when the required version exceeds the number parsed from the fixed
        // string. A null parse result counts as 0.0.
        isBelowMinOrder = ("426.1".parseFirstDouble() ?: 0.0) <
                (config.requiredAndroidVersion ?: 0.0)

        isBelowMaxOrder = ("426.1".parseFirstDouble() ?: 0.0) <
                (config.optionalAndroidVersion ?: 0.0)

        maxOrderAmount = config.optionalAndroidVersion ?: 0.0

        shippingPolicyUrl = config.zibdaUrl
        refundPolicyUrl = config.shortVideosTitleAr
        cancellationPolicyUrl = config.shortVideosTitleEn
        // This stays null when beneficiaryRights is null.
        sideMenuItem = config.beneficiaryRights?.let(ConfigItemDtoMapper::toSideMenuItem)


    }

    /**
     * It is initialized with the object, so it exists before applyConfig can run.
     */
    private val _loadingState = mutableStateOf(false)

    var isLoading: Boolean
        get() = _loadingState.value
        set(value) {
            _loadingState.value = value
        }
}
