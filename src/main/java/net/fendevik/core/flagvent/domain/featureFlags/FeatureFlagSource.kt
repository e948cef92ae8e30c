/*
 * Reads feature flags one at a time as nullable Booleans, and also gives the whole config object
 * and a suspending refresh. Only fetchFeatureFlags suspends. Every getter is a plain call, so it
 * returns whatever the implementation holds at that moment and never waits on a refresh. An
 * implementation must write each abstract getter. The later getters already have bodies that
 * return null, so a source compiles without them and reports those flags as not set. Callers
 * choose the fallback: `isExploreEnabled() == true` is false for null, while `isExploreEnabled()
 * ?: true` would switch the feature on.
 */
package net.fendevik.core.flagvent.domain.featureFlags

import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures

/**
 * Exposes flag values and a call to refresh them. Every getter returns a nullable Boolean, and
 * null means the flag is not set.
 */
interface FeatureFlagSource {
    /**
     * Returns the whole configuration object, unlike the per-flag getters.
     */
    fun getFeatureFlagConfig(): EnabledNewFeatures?

    fun isNewDesignPhaseOneEnabled(): Boolean?
    fun isLoyaltyProgramEnabled(): Boolean?
    fun isNewPaymentInWalletEnabled(): Boolean?
    fun isNewAddUserDeliveryAddressEnabled(): Boolean?
    fun isExploreEnabled(): Boolean?
    fun isNationalDayGameEnabled(): Boolean?
    fun isAddCreditEnabled(): Boolean?
    fun isAddCardEnabled(): Boolean?
    fun isSearchOrdersEnabled(): Boolean?
    fun isNewPaymentInWalletBahrainKuwaitEnabled(): Boolean?
    fun isPikVerticalTabEnabled(): Boolean?
    fun isProvidersEarnEnabled(): Boolean?
    fun isGetAddressFormEnabled(): Boolean?
    fun isShareMenuItemEnabled(): Boolean?
    fun isProvidersEarnV2Enabled(): Boolean?
    fun isLogCustomerDataEnabled(): Boolean?
    fun isBitesLikeButtonEnabled(): Boolean?
    fun isKuwaitSplashEnabled(): Boolean?
    fun isRatingAppPopupEnabled(): Boolean?
    fun isBrazeEnabled(): Boolean?
    fun isFoundingDayHeaderEnabled(): Boolean?
    fun isPayWithWalletEnabled(): Boolean?
    fun isNewPaymentInOrderEnabled(): Boolean?
    fun isNewWalletRechargeDesignEnabled(): Boolean?
    fun isOrderDetailsCompressedEnabled(): Boolean?
    fun isMyCouponsEnabled(): Boolean?
    fun isMinimumOfferAndOrderEnabled(): Boolean?
    fun isPrimeEnabled(): Boolean?
    fun isMyNewOrdersEnabled(): Boolean?
    fun isNewCouponEnabled(): Boolean?
    fun isNewWalletLoyaltyEnabled(): Boolean?
    fun isNewTransferWalletEnabled(): Boolean?
    fun isOneMilCouponEnabled(): Boolean?
    fun isSamsungPayEnabled(): Boolean?
    fun isNewFavoriteOrdersEnabled(): Boolean?
    fun isFavouriteOrdersEnabled(): Boolean?
    fun isTrackOrderPlacedEventEnabled(): Boolean?
    fun isEidAdhaSplashEnabled(): Boolean?
    fun isTransferWalletOtpEnabled(): Boolean?
    fun isDataDogEnabled(): Boolean?
    fun isReorderFromHistoryEnabled(): Boolean?
    fun isNewRestaurantApiForOrderEnabled(): Boolean?
    fun isZendeskEnabled(): Boolean?
    fun isEoyEnabled(): Boolean?
    fun isZendeskV2Enabled(): Boolean?
    fun isPlaceOrderGracePeriodEnabled(): Boolean?
    fun isDriverTipsEnabled(): Boolean?
    fun isNewPrimeAddCardEnabled(): Boolean?
    fun isBgNationalDayHeaderEnabled(): Boolean?
    fun isPartnerDeliveryWalletEnabled(): Boolean?
    fun isNewRiyalFontEnabled(): Boolean?
    fun isUpdateContactEnabled(): Boolean?
    fun isMenuBitesStoryEnabled(): Boolean?
    fun isBitesTabEnabled(): Boolean?
    fun isShareCartEnabled(): Boolean?
    fun isPrimeGiftEnabled(): Boolean?
    fun isBitesWatermarkEnabled(): Boolean?
    fun isAddHomeRestaurantsListFiltersEnabled(): Boolean?
    fun isWorldCupSplashEnabled(): Boolean?
    fun isQitafEnabled(): Boolean?
    fun isShakeToWinGameEnabled(): Boolean?
    fun isPrimeExtendEnabled(): Boolean?
    fun isDriverDetailsEnabled(): Boolean?
    fun isNewOrderByIdEnabled(): Boolean?
    fun isSearchNearestRestaurantsV2Enabled(): Boolean?
    fun isPayByTamaraEnabled(): Boolean?
    fun isLoginV2Enabled(): Boolean?
    fun isReorderRejectedOrdersEnabled(): Boolean?
    fun isPrimeVoucherEnabled(): Boolean?
    fun isAdjustEnabled(): Boolean?
    fun isBitesFloatingButtonEnabled(): Boolean?
    fun isCancelOrderEnabled(): Boolean?
    fun isDiscountCouponEnabled(): Boolean?
    fun isNestedVariantsEnabled(): Boolean?
    fun isNewDesignPhaseThreeEnabled(): Boolean?
    fun isNewDesignPhaseTwoEnabled(): Boolean?

    suspend fun fetchFeatureFlags()

    // Flags that callers read, each under its FlagKey in FeatureFlagsImpl; a source that does not
    // hold them reads them as not set.
    fun isFeature01Enabled(): Boolean? = null
    /**
     * Like the defaults around it, this body never reads fetchFeatureFlags or
     * getFeatureFlagConfig. It gives null both before and after a refresh unless the
     * implementation overrides it.
     */
    fun isFeature02Enabled(): Boolean? = null
    fun isFeature03Enabled(): Boolean? = null
    fun isFeature04Enabled(): Boolean? = null
    fun isFeature05Enabled(): Boolean? = null
    fun isFeature06Enabled(): Boolean? = null
    fun isFeature07Enabled(): Boolean? = null
    fun isFeature08Enabled(): Boolean? = null
    fun isFeature09Enabled(): Boolean? = null
    fun isFeature10Enabled(): Boolean? = null
    fun isFeature11Enabled(): Boolean? = null
    fun isFeature12Enabled(): Boolean? = null
    fun isFeature13Enabled(): Boolean? = null
    fun isFeature14Enabled(): Boolean? = null
    /**
     * This getter is separate from isFeature14Enabled and has its own default. Overriding one of
     * the two leaves the other returning null.
     */
    fun isFeature14FallbackEnabled(): Boolean? = null
    fun isFeature15Enabled(): Boolean? = null
    fun isFeature16Enabled(): Boolean? = null
    fun isFeature17Enabled(): Boolean? = null
    fun isFeature18Enabled(): Boolean? = null
    fun isFeature19Enabled(): Boolean? = null
    /**
     * Java callers receive a boxed Boolean here. Assigning it to a primitive boolean unboxes it
     * and throws NullPointerException whenever this default's null comes back.
     */
    fun isFeature20Enabled(): Boolean? = null
    fun isFeature21Enabled(): Boolean? = null
    fun isFeature22Enabled(): Boolean? = null
    fun isFeature23Enabled(): Boolean? = null
    fun isFeature24Enabled(): Boolean? = null
    fun isFeature25Enabled(): Boolean? = null
    fun isFeature26Enabled(): Boolean? = null
    fun isFeature27Enabled(): Boolean? = null
    fun isFeature28Enabled(): Boolean? = null
    fun isFeature29Enabled(): Boolean? = null
    fun isFeature30Enabled(): Boolean? = null
    fun isFeature31Enabled(): Boolean? = null
    fun isFeature32Enabled(): Boolean? = null
    /**
     * Overriding a default is the only way to tell "off" from "not set". An override returning
     * false reports the flag off, so `isFeature34Enabled() ?: true` gives false. The default null
     * makes the same expression give true.
     */
    fun isFeature34Enabled(): Boolean? = null
    fun isFeature35Enabled(): Boolean? = null
    fun isFeature36Enabled(): Boolean? = null
    fun isFeature37Enabled(): Boolean? = null
    fun isFeature38Enabled(): Boolean? = null
    fun isFeature39Enabled(): Boolean? = null
    fun isFeature40Enabled(): Boolean? = null
    fun isFeature41Enabled(): Boolean? = null
    fun isFeature42Enabled(): Boolean? = null
    fun isFeature43Enabled(): Boolean? = null
    fun isFeature44Enabled(): Boolean? = null
    fun isFeature45Enabled(): Boolean? = null
    fun isFeature46Enabled(): Boolean? = null
    fun isFeature47Enabled(): Boolean? = null
    fun isFeature48Enabled(): Boolean? = null
    fun isFeature49Enabled(): Boolean? = null
    fun isFeature50Enabled(): Boolean? = null
    fun isFeature51Enabled(): Boolean? = null
    fun isFeature52Enabled(): Boolean? = null
    fun isFeature53Enabled(): Boolean? = null
    fun isFeature54Enabled(): Boolean? = null
    /**
     * The name differs from the numbered getters around it, but the default works the same way and
     * returns null until overridden.
     */
    fun isPlainLottieSplashEnabled(): Boolean? = null
    fun isFeature56Enabled(): Boolean? = null
    fun isFeature57Enabled(): Boolean? = null
    fun isFeature58Enabled(): Boolean? = null
    fun isFeature59Enabled(): Boolean? = null
    fun isFeature60Enabled(): Boolean? = null
    fun isFeature61Enabled(): Boolean? = null
    fun isFeature62Enabled(): Boolean? = null
    fun isFeature63Enabled(): Boolean? = null
    fun isFeature64Enabled(): Boolean? = null
    fun isFeature65Enabled(): Boolean? = null
    fun isFeature66Enabled(): Boolean? = null
    fun isFeature67Enabled(): Boolean? = null
    fun isFeature68Enabled(): Boolean? = null
    fun isFeature69Enabled(): Boolean? = null
    fun isFeature70Enabled(): Boolean? = null
    fun isFeature71Enabled(): Boolean? = null
    /**
     * The same rule holds for the six getters from here to the end. An implementation that ignores
     * them keeps them at null, so a check like `isReelsEnabled() == true` stays false for that
     * implementation.
     */
    fun isAuthFeatureEnabled(): Boolean? = null
    fun isNewLogoEnabled(): Boolean? = null
    fun isAnalyticsEnabled(): Boolean? = null
    fun isCustomerMenuProductDetailEnabled(): Boolean? = null
    fun isProductDetailEndpointEnabled(): Boolean? = null
    /**
     * A new getter added with a null body keeps every existing implementation compiling. An
     * abstract getter would force each implementation to add it.
     */
    fun isReelsEnabled(): Boolean? = null
}
