/*
 * Gives the app one place to ask whether a feature is on, through three kinds of flag. Most flags
 * are read-only getters that ask the injected FeatureFlagSource on every read and turn an unset
 * (null) answer into false. A few are fixed constants. The rest are plain vars with hard-coded
 * defaults, which applyFlags overwrites by property name from a map of stored values. The remote
 * getters need Koin to provide a FeatureFlagSource before the first one is read, while the vars
 * and constants work without it.
 */
package net.fendevik.featureFlags

import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FeatureFlags : KoinComponent {

    /**
     * Koin resolves this lazily on the first remote read and reuses it after that; if no
     * FeatureFlagSource is registered, that first read throws instead of returning false.
     */
    private val remoteFlags: FeatureFlagSource by inject()


    /**
     * Like each isRemoteFeatureNN getter, this has no backing field: it calls the source on every
     * read, so a change in the remote store shows on the next read, and a null answer becomes
     * false through the elvis operator.
     */
    val isRemoteFeature01: Boolean
        get() = remoteFlags.isFeature01Enabled() ?: false


    val isRemoteFeature02: Boolean
        get() = remoteFlags.isFeature02Enabled() ?: false


    val isRemoteFeature03: Boolean
        get() = remoteFlags.isFeature03Enabled() ?: false


    /**
     * A fixed val that is neither a remote read nor a var, so neither the remote store nor
     * applyFlags can change it; only editing this line does.
     */
    val isZibdaEnabled = false


    val isRemoteFeature04: Boolean
        get() = remoteFlags.isFeature04Enabled() ?: false


    val isRemoteFeature05: Boolean
        get() = remoteFlags.isFeature05Enabled() ?: false


    val isRemoteFeature06: Boolean
        get() = remoteFlags.isFeature06Enabled() ?: false


    val isRemoteFeature07: Boolean
        get() = remoteFlags.isFeature07Enabled() ?: false


    /**
     * Fixed true, like every isPermanentlyEnabled value; applyFlags skips these because they are
     * not mutable properties.
     */
    val isPermanentlyEnabled01 = true


    val isRemoteFeature08: Boolean
        get() = remoteFlags.isFeature08Enabled() ?: false


    val isRemoteFeature09: Boolean
        get() = remoteFlags.isFeature09Enabled() ?: false


    val isRemoteFeature10: Boolean
        get() = remoteFlags.isFeature10Enabled() ?: false


    val isPermanentlyEnabled02 = true


    val isRemoteFeature11: Boolean
        get() = remoteFlags.isFeature11Enabled() ?: false


    val isRemoteFeature12: Boolean
        get() = remoteFlags.isFeature12Enabled() ?: false


    val isRemoteFeature13: Boolean
        get() = remoteFlags.isFeature13Enabled() ?: false


    // Uses the fallback flag when the primary one is not set
    val isRemoteFeature14: Boolean
        get() = remoteFlags.isFeature14Enabled() ?: remoteFlags.isFeature14FallbackEnabled() ?: false


    val isPermanentlyEnabled03 = true


    val isPermanentlyEnabled04 = true


    val isRemoteFeature15: Boolean
        get() = remoteFlags.isFeature15Enabled() ?: false


    val isRemoteFeature16: Boolean
        get() = remoteFlags.isFeature16Enabled() ?: false


    val isRemoteFeature17: Boolean
        get() = remoteFlags.isFeature17Enabled() ?: false


    val isRemoteFeature18: Boolean
        get() = remoteFlags.isFeature18Enabled() ?: false


    val isRemoteFeature19: Boolean
        get() = remoteFlags.isFeature19Enabled() ?: false


    val isRemoteFeature20: Boolean
        get() = remoteFlags.isFeature20Enabled() ?: false


    val isRemoteFeature21: Boolean
        get() = remoteFlags.isFeature21Enabled() ?: false


    val isRemoteFeature22: Boolean
        get() = remoteFlags.isFeature22Enabled() ?: false


    /**
     * Fixed true like the isPermanentlyEnabled values, so it cannot be turned off remotely or
     * through applyFlags.
     */
    val isOtpLoginEnabled = true


    val isRemoteFeature23: Boolean
        get() = remoteFlags.isFeature23Enabled() ?: false


    val isRemoteFeature24: Boolean
        get() = remoteFlags.isFeature24Enabled() ?: false


    val isRemoteFeature25: Boolean
        get() = remoteFlags.isFeature25Enabled() ?: false


    val isRemoteFeature26: Boolean
        get() = remoteFlags.isFeature26Enabled() ?: false


    val isRemoteFeature27: Boolean
        get() = remoteFlags.isFeature27Enabled() ?: false


    val isRemoteFeature28: Boolean
        get() = remoteFlags.isFeature28Enabled() ?: false


    val isRemoteFeature29: Boolean
        get() = remoteFlags.isFeature29Enabled() ?: false


    val isRemoteFeature30: Boolean
        get() = remoteFlags.isFeature30Enabled() ?: false


    val isRemoteFeature31: Boolean
        get() = remoteFlags.isFeature31Enabled() ?: false


    val isRemoteFeature32: Boolean
        get() = remoteFlags.isFeature32Enabled() ?: false


    val isRemoteFeature33: Boolean
        get() = remoteFlags.isFeature16Enabled() ?: false


    val isRemoteFeature34: Boolean
        get() = remoteFlags.isFeature34Enabled() ?: false


    val isRemoteFeature35: Boolean
        get() = remoteFlags.isFeature35Enabled() ?: false


    val isRemoteFeature36: Boolean
        get() = remoteFlags.isFeature36Enabled() ?: false


    val isRemoteFeature37: Boolean
        get() = remoteFlags.isFeature37Enabled() ?: false


    val isRemoteFeature38: Boolean
        get() = remoteFlags.isFeature38Enabled() ?: false


    val isRemoteFeature39: Boolean
        get() = remoteFlags.isFeature39Enabled() ?: false


    val isRemoteFeature40: Boolean
        get() = remoteFlags.isFeature40Enabled() ?: false


    val isRemoteFeature41: Boolean
        get() = remoteFlags.isFeature41Enabled() ?: false


    val isRemoteFeature42: Boolean
        get() = remoteFlags.isFeature42Enabled() ?: false


    val isRemoteFeature43: Boolean
        get() = remoteFlags.isFeature43Enabled() ?: false


    val isPermanentlyEnabled05 = true


    val isRemoteFeature44: Boolean
        get() = remoteFlags.isFeature44Enabled() ?: false


    val isRemoteFeature45: Boolean
        get() = remoteFlags.isFeature45Enabled() ?: false


    val isRemoteFeature46: Boolean
        get() = remoteFlags.isFeature46Enabled() ?: false


    val isRemoteFeature47: Boolean
        get() = remoteFlags.isFeature47Enabled() ?: false


    val isRemoteFeature48: Boolean
        get() = remoteFlags.isFeature48Enabled() ?: false


    val isRemoteFeature49: Boolean
        get() = remoteFlags.isFeature49Enabled() ?: false


    val isRemoteFeature50: Boolean
        get() = remoteFlags.isFeature50Enabled() ?: false


    val isRemoteFeature51: Boolean
        get() = remoteFlags.isFeature51Enabled() ?: false


    val isRemoteFeature52: Boolean
        get() = remoteFlags.isFeature52Enabled() ?: false


    val isRemoteFeature53: Boolean
        get() = remoteFlags.isFeature53Enabled() ?: false


    val isRemoteFeature54: Boolean
        get() = remoteFlags.isFeature54Enabled() ?: false


    /**
     * Reads the same remote key that SplashViewModel uses to choose the plain Lottie splash, so
     * this flag and that choice follow one value.
     */
    val isRemoteFeature55: Boolean
        get() = remoteFlags.isPlainLottieSplashEnabled() ?: false


    val isRemoteFeature56: Boolean
        get() = remoteFlags.isFeature56Enabled() ?: false


    val isRemoteFeature57: Boolean
        get() = remoteFlags.isFeature57Enabled() ?: false


    val isRemoteFeature58: Boolean
        get() = remoteFlags.isFeature58Enabled() ?: false


    val isRemoteFeature59: Boolean
        get() = remoteFlags.isFeature59Enabled() ?: false


    val isRemoteFeature60: Boolean
        get() = remoteFlags.isFeature60Enabled() ?: false


    val isRemoteFeature61: Boolean
        get() = remoteFlags.isFeature61Enabled() ?: false


    val isRemoteFeature62: Boolean
        get() = remoteFlags.isFeature62Enabled() ?: false


    val isRemoteFeature63: Boolean
        get() = remoteFlags.isFeature63Enabled() ?: false


    val isRemoteFeature64: Boolean
        get() = remoteFlags.isFeature64Enabled() ?: false


    val isRemoteFeature65: Boolean
        get() = remoteFlags.isFeature65Enabled() ?: false


    val isRemoteFeature66: Boolean
        get() = remoteFlags.isFeature66Enabled() ?: false


    val isLogCustomerData = true


    val isRemoteFeature67: Boolean
        get() = remoteFlags.isFeature67Enabled() ?: false


    val isRemoteFeature68: Boolean
        get() = remoteFlags.isFeature68Enabled() ?: false


    val isRemoteFeature69: Boolean
        get() = remoteFlags.isFeature69Enabled() ?: false


    val isRemoteFeature70: Boolean
        get() = remoteFlags.isFeature70Enabled() ?: false


    val isRemoteFeature71: Boolean
        get() = remoteFlags.isFeature71Enabled() ?: false

    // Named flags that the remote store holds: read like the numbered ones above.

    val isAdjustEnabled: Boolean
        get() = remoteFlags.isAdjustEnabled() ?: false

    val isBrazeEnabled: Boolean
        get() = remoteFlags.isBrazeEnabled() ?: false

    val isFavouriteOrdersEnabled: Boolean
        get() = remoteFlags.isFavouriteOrdersEnabled() ?: false

    val isMyCouponsEnabled: Boolean
        get() = remoteFlags.isMyCouponsEnabled() ?: false

    val isNationalDayGameEnabled: Boolean
        get() = remoteFlags.isNationalDayGameEnabled() ?: false

    val isNestedVariantsEnabled: Boolean
        get() = remoteFlags.isNestedVariantsEnabled() ?: false

    val isPrimeVoucherEnabled: Boolean
        get() = remoteFlags.isPrimeVoucherEnabled() ?: false

    val isQitafEnabled: Boolean
        get() = remoteFlags.isQitafEnabled() ?: false

    val isSamsungPayEnabled: Boolean
        get() = remoteFlags.isSamsungPayEnabled() ?: false

    val isZendeskEnabled: Boolean
        get() = remoteFlags.isZendeskEnabled() ?: false

    val isNewLogoEnabled: Boolean
        get() = remoteFlags.isNewLogoEnabled() ?: false

    // Named flags read under the remote key of the feature they gate, which names it in other words.
    val addCardEnabled: Boolean get() = remoteFlags.isAddCardEnabled() ?: false
    /**
     * These one-line getters keep the same rule as the ones above: one remote call per read and
     * null becomes false, with no second key to fall back on.
     */
    val isCouponsBannerEnabled: Boolean get() = remoteFlags.isOneMilCouponEnabled() ?: false
    val isDriverTipEnabled: Boolean get() = remoteFlags.isDriverTipsEnabled() ?: false
    val isEarnPointsEnabled: Boolean get() = remoteFlags.isProvidersEarnV2Enabled() ?: false
    val isEditOrderContactEnabled: Boolean get() = remoteFlags.isUpdateContactEnabled() ?: false
    val isFoundationDayEnabled: Boolean get() = remoteFlags.isFoundingDayHeaderEnabled() ?: false
    val isLoyaltyEnabled: Boolean get() = remoteFlags.isLoyaltyProgramEnabled() ?: false
    /**
     * Reads the same key as isMinimumOrderSectionEnabled on the next line, so the two are always
     * equal and cannot be switched separately from the remote store.
     */
    val isMinimumOfferEnabled: Boolean get() = remoteFlags.isMinimumOfferAndOrderEnabled() ?: false
    val isMinimumOrderSectionEnabled: Boolean get() = remoteFlags.isMinimumOfferAndOrderEnabled() ?: false
    val isNationalDayEnabled: Boolean get() = remoteFlags.isBgNationalDayHeaderEnabled() ?: false
    /**
     * Shares its key with isNewPaymentFlowEnabled, so the two always give the same answer.
     */
    val isNewPaymentEnabled: Boolean get() = remoteFlags.isNewPaymentInOrderEnabled() ?: false
    val isNewPaymentFlowEnabled: Boolean get() = remoteFlags.isNewPaymentInOrderEnabled() ?: false
    val isOrderGraceEnabled: Boolean get() = remoteFlags.isPlaceOrderGracePeriodEnabled() ?: false
    val isPrimeRenewNowEnabled: Boolean get() = remoteFlags.isPrimeExtendEnabled() ?: false
    val isPromoCodeEnabled: Boolean get() = remoteFlags.isDiscountCouponEnabled() ?: false
    val isProvidersListEnabled: Boolean get() = remoteFlags.isProvidersEarnEnabled() ?: false
    val isRatingPromptEnabled: Boolean get() = remoteFlags.isRatingAppPopupEnabled() ?: false
    val isReorderEnabled: Boolean get() = remoteFlags.isReorderFromHistoryEnabled() ?: false
    val isRestaurantReelsEnabled: Boolean get() = remoteFlags.isMenuBitesStoryEnabled() ?: false
    val isShakeWinEnabled: Boolean get() = remoteFlags.isShakeToWinGameEnabled() ?: false
    val isShareGroupEnabled: Boolean get() = remoteFlags.isShareCartEnabled() ?: false
    val isTrackDriverDetailsEnabled: Boolean get() = remoteFlags.isDriverDetailsEnabled() ?: false
    // Add credit's Pay button; its payment methods sheet and box read flag 14 too.
    val isUnifiedPaymentEnabled: Boolean get() = isRemoteFeature14
    val isWalletEnabled: Boolean get() = remoteFlags.isPayWithWalletEnabled() ?: false
    val isWalletOtpEnabled: Boolean get() = remoteFlags.isTransferWalletOtpEnabled() ?: false
    val isWalletTransferEnabled: Boolean get() = remoteFlags.isNewTransferWalletEnabled() ?: false
    val isZendeskChatEntryEnabled: Boolean get() = remoteFlags.isZendeskV2Enabled() ?: false
    val primeAddCardEnabled: Boolean get() = remoteFlags.isNewPrimeAddCardEnabled() ?: false

    // Named flags that the remote store holds no key for. They start off, like an unset remote
    // flag (but Profile and Payments, whose side menu items are the only way to their screens),
    // and applyFlags sets them from the stored map.
    var isAlternateSearchBarColorEnabled = false
    /**
     * Each var here is a plain field with no link to remoteFlags; its value changes only when code
     * assigns it or when applyFlags finds its exact name in the map.
     */
    var isAlternateSplashEnabled = false
    var isAltHeaderThemeEnabled = false
    var isCardsV2Enabled = false
    var isCartValueTrackingEnabled = false
    var isCatalogCartEnabled = false
    var isCatalogSearchEnabled = false
    var isCenteredFab = false
    var isCodeCompetitionEnabled = false
    var isComboFeatureEnabled = false
    var isDarkAppBarTintEnabled = false
    var isDeliveryChargeMessageEnabled = false
    var isEvolvButtonsEnabled = false
    var isFavouriteOrderDetailsV2Enabled = false
    var isFavouritesEnabled = false
    var isFeatureEnabled = false
    var isFendevikMoreEnabled = false
    var isFullBleedSplashEnabled = false
    var isHeaderThemeEnabled = false
    var isHudsonThemeEnabled = false
    var isJomlaEnabled = false
    var isMenuDetailsEnabled = false
    var isMenuItemShareEnabled = false
    var isMenuScreenV2Enabled = false
    var isMinimumOfferSectionEnabled = false
    var isNewBrandingEnabled = false
    var isNewCartEnabled = false
    var isNewDesignEnabled = false
    var isNewMenuDesignEnabled = false
    var isNewMenuEnabled = false
    var isNewMenuPageEnabled = false
    var isOrderFeatureEnabled = false
    var isOrdersV3Enabled = false
    var isPayAndPlaceOrderEnabled = false
    var isPaymentGatewayEnabled = false
    var isPaymentMethodsV2Enabled = false
    var isPaymentsEnabled = true
    var isPlaceOrderV2Enabled = false
    var isPrimaryAppBarTintEnabled = false
    var isProfileEnabled = true
    var isProgramThemeEnabled = false
    var isRenewNowThemedBackgroundEnabled = false
    var isReorderRestaurantFetchEnabled = false
    var isRiveSplashEnabled = false
    var isSearchIconEnabled = false
    var isSecondaryRiveSplashEnabled = false
    var isServerSideFavoritesEnabled = false
    var isStaticSelectedColorEnabled = false
    var isThemedSplashEnabled = false
    var isThemeV1 = false
    var isTransferWalletEnabled = false
    var isWalletDeductionEnabled = false
    var isZendeskHelpCenterEnabled = false
    /**
     * applyFlags matches on the Kotlin property name, so the stored map must use exactly the key
     * KEY_NATIONAL_DAY; renaming any var here changes the map key it reads.
     */
    var KEY_NATIONAL_DAY = false
    var useAlternateHomeColor = false
    var useFirstThemeVariant = false
    var useSecondThemeVariant = false
    var walletMethodsFilterEnabled = false

    /**
     * Sets each settable flag whose name is in the map (the map that
     * PutFeatureFlagsIntoDataStoreUseCase stores). Flags read from the remote store are left as
     * they are.
     */
    fun applyFlags(flags: Map<String, Boolean>) {
        // Walks the object's member properties by reflection and keeps only the mutable ones,
        // which are the vars above, because the getters, the constants and remoteFlags are vals.
        // Generic types are erased, so the cast to Any? checks no value type; every var is Boolean
        // and every map value is Boolean, so each set fits. Names missing from the map keep their
        // current value, and keys that match no var are ignored. For example,
        // {isProfileEnabled=false, isUnknown=true} turns only Profile off. The kotlin.reflect.full
        // import means kotlin-reflect must be on the runtime classpath.
        FeatureFlags::class.memberProperties.filterIsInstance<KMutableProperty1<FeatureFlags, Any?>>().forEach { property ->
            flags[property.name]?.let { property.set(this, it) }
        }
    }
}
