/*
 * Reads each feature flag from the repository's local source with one blocking lookup per call.
 * Every Boolean getter passes its own FlagKey constant to the private getFlagValue extension. That
 * extension maps the stored value to true, false, the remote flag's enabled field or null, and it
 * logs any exception and returns null. Nothing is cached in this class, so a getter reports what
 * the local source holds when it is called. fetchFeatureFlags is the only suspending member and
 * runs repository.sync() on the injected dispatcher, while getFeatureFlagConfig blocks on
 * repository.ioDispatcher to return loadRemoteFlags().
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import timber.log.Timber

/**
 * Blocks the calling thread on the local source's ioDispatcher while observeKey looks up this
 * constant's key, then converts the result. It returns null in two cases: the source has no value
 * for the key, or something inside the try block threw. Callers cannot tell these apart and must
 * choose their own default for null.
 */
private fun FlagKey.getFlagValue(source: FlagItemMarker): Boolean? = try {

    val localSource = source.localFeatureFlagSource
    // runBlocking is needed because observeKey suspends and getFlagValue does not; the lookup runs
    // once with no timeout, so the caller waits as long as it takes.
    val storedFlag = runBlocking(localSource.ioDispatcher) { localSource.observeKey(key) }
    // storedFlag?.value is null both when storedFlag is null and when it holds no value, and both
    // end on the null branch. The when has no else, so any new kind of stored value needs its own
    // branch here before this compiles.
    when (val value = storedFlag?.value) {
        // The two fixed values map straight to false and true, whatever else is stored.
        DisabledFlagValue -> false
        EnabledFlagValue -> true
        is RemoteFlag -> value.enabled
        null -> null
    }
} catch (throwable: Throwable) {

    // The throwable is logged at error level before the null fallback, so a failing source shows
    // in the logs but never reaches the caller.
    Timber.e(throwable)
    null
}

/**
 * Holds no flag state of its own. The repository supplies the local source, its dispatcher, sync
 * and remote config. The class's ioDispatcher is used only by fetchFeatureFlags, because flag
 * reads run on repository.ioDispatcher instead.
 */
internal class FeatureFlagsImpl(
    private val repository: FlagItemMarker,
    private val ioDispatcher: CoroutineDispatcher
) : FeatureFlagSource {


    /**
     * A null here means no stored value or a failed read, not false; if the source holds nothing
     * for NEW_DESIGN_PHASE_ONE, this returns null.
     */
    override fun isNewDesignPhaseOneEnabled(): Boolean? {
        return FlagKey.NEW_DESIGN_PHASE_ONE.getFlagValue(repository)
    }

    /**
     * Each call makes a fresh blocking lookup, so two calls can give different results if the
     * local source changed between them.
     */
    override fun isLoyaltyProgramEnabled(): Boolean? {
        return FlagKey.LOYALTY_PROGRAM.getFlagValue(repository)
    }

    override fun isNewPaymentInWalletEnabled(): Boolean? {
        return FlagKey.NEW_PAYMENT_IN_WALLET.getFlagValue(repository)
    }

    override fun isNewAddUserDeliveryAddressEnabled(): Boolean? {
        // This key constant carries IS_ and ENABLED around its name, unlike most keys here; search
        // FlagKey by the constant, not by the method name.
        return FlagKey.IS_NEW_ADD_USER_DELIVERY_ADDRESS_ENABLED.getFlagValue(repository)
    }

    override fun isExploreEnabled(): Boolean? {
        return FlagKey.EXPLORE.getFlagValue(repository)
    }

    override fun isNationalDayGameEnabled(): Boolean? {
        return FlagKey.NATIONAL_DAY_GAME.getFlagValue(repository)
    }

    override fun isAddCreditEnabled(): Boolean? {
        return FlagKey.ADD_CREDIT.getFlagValue(repository)
    }

    override fun isAddCardEnabled(): Boolean? {
        return FlagKey.ADD_CARD.getFlagValue(repository)
    }

    override fun isSearchOrdersEnabled(): Boolean? {
        return FlagKey.SEARCH_ORDERS.getFlagValue(repository)
    }

    /**
     * Returns true only for EnabledFlagValue or a RemoteFlag whose enabled is true;
     * DisabledFlagValue gives false and an absent entry gives null.
     */
    override fun isNewPaymentInWalletBahrainKuwaitEnabled(): Boolean? {
        return FlagKey.NEW_PAYMENT_IN_WALLET_BAHRAIN_KUWAIT.getFlagValue(repository)
    }

    override fun isPikVerticalTabEnabled(): Boolean? {
        return FlagKey.IS_PIK_VERTICAL_TAB_ENABLED.getFlagValue(repository)
    }

    override fun isProvidersEarnEnabled(): Boolean? {
        return FlagKey.PROVIDERS_EARN.getFlagValue(repository)
    }

    override fun isGetAddressFormEnabled(): Boolean? {
        return FlagKey.GET_ADDRESS_FORM.getFlagValue(repository)
    }

    override fun isShareMenuItemEnabled(): Boolean? {
        return FlagKey.IS_SHARE_MENU_ITEM_ENABLED.getFlagValue(repository)
    }

    /**
     * PROVIDERS_EARN_V2 is a separate key from PROVIDERS_EARN; neither getter consults the other,
     * so one can be true while the other is null.
     */
    override fun isProvidersEarnV2Enabled(): Boolean? {
        return FlagKey.PROVIDERS_EARN_V2.getFlagValue(repository)
    }

    override fun isLogCustomerDataEnabled(): Boolean? {
        return FlagKey.LOG_CUSTOMER_DATA.getFlagValue(repository)
    }

    override fun isBitesLikeButtonEnabled(): Boolean? {
        return FlagKey.BITES_LIKE_BUTTON.getFlagValue(repository)
    }

    override fun isKuwaitSplashEnabled(): Boolean? {
        return FlagKey.IS_KUWAIT_SPLASH_ENABLED.getFlagValue(repository)
    }

    override fun isRatingAppPopupEnabled(): Boolean? {
        return FlagKey.RATING_APP_POPUP.getFlagValue(repository)
    }

    override fun isBrazeEnabled(): Boolean? {
        return FlagKey.BRAZE.getFlagValue(repository)
    }

    override fun isFoundingDayHeaderEnabled(): Boolean? {
        return FlagKey.FOUNDING_DAY_HEADER.getFlagValue(repository)
    }

    override fun isPayWithWalletEnabled(): Boolean? {
        return FlagKey.PAY_WITH_WALLET.getFlagValue(repository)
    }

    override fun isNewPaymentInOrderEnabled(): Boolean? {
        return FlagKey.NEW_PAYMENT_IN_ORDER.getFlagValue(repository)
    }

    override fun isNewWalletRechargeDesignEnabled(): Boolean? {
        return FlagKey.NEW_WALLET_RECHARGE_DESIGN.getFlagValue(repository)
    }

    override fun isOrderDetailsCompressedEnabled(): Boolean? {
        return FlagKey.ORDER_DETAILS_COMPRESSED.getFlagValue(repository)
    }

    /**
     * Suspends while repository.sync() runs on the injected ioDispatcher, and returns nothing. The
     * getters do not wait for it, so a getter called during a sync gets whatever the local source
     * holds at that instant. Exceptions from sync are not caught here and reach the caller.
     */
    override suspend fun fetchFeatureFlags() {
        withContext(ioDispatcher) {
            repository.sync()
        }
    }

    override fun isMyCouponsEnabled(): Boolean? {
        return FlagKey.MY_COUPONS.getFlagValue(repository)
    }

    override fun isMinimumOfferAndOrderEnabled(): Boolean? {
        return FlagKey.MINIMUM_OFFER_AND_ORDER.getFlagValue(repository)
    }

    override fun isPrimeEnabled(): Boolean? {
        return FlagKey.PRIME.getFlagValue(repository)
    }

    override fun isMyNewOrdersEnabled(): Boolean? {
        return FlagKey.MY_NEW_ORDERS.getFlagValue(repository)
    }

    override fun isNewCouponEnabled(): Boolean? {
        return FlagKey.NEW_COUPON.getFlagValue(repository)
    }

    override fun isNewWalletLoyaltyEnabled(): Boolean? {
        return FlagKey.NEW_WALLET_LOYALTY.getFlagValue(repository)
    }

    override fun isNewTransferWalletEnabled(): Boolean? {
        return FlagKey.NEW_TRANSFER_WALLET.getFlagValue(repository)
    }

    override fun isOneMilCouponEnabled(): Boolean? {
        return FlagKey.ONE_MIL_COUPON.getFlagValue(repository)
    }

    override fun isSamsungPayEnabled(): Boolean? {
        return FlagKey.SAMSUNG_PAY.getFlagValue(repository)
    }

    override fun isNewFavoriteOrdersEnabled(): Boolean? {
        return FlagKey.NEW_FAVORITE_ORDERS.getFlagValue(repository)
    }

    /**
     * FAVOURITE_ORDERS and NEW_FAVORITE_ORDERS are distinct keys, read independently, and are
     * spelled differently when searching FlagKey.
     */
    override fun isFavouriteOrdersEnabled(): Boolean? {
        return FlagKey.FAVOURITE_ORDERS.getFlagValue(repository)
    }

    override fun isTrackOrderPlacedEventEnabled(): Boolean? {
        return FlagKey.TRACK_ORDER_PLACED_EVENT.getFlagValue(repository)
    }

    override fun isEidAdhaSplashEnabled(): Boolean? {
        return FlagKey.IS_EID_ADHA_SPLASH_ENABLED.getFlagValue(repository)
    }

    override fun isTransferWalletOtpEnabled(): Boolean? {
        return FlagKey.TRANSFER_WALLET_OTP.getFlagValue(repository)
    }

    override fun isDataDogEnabled(): Boolean? {
        return FlagKey.DATA_DOG.getFlagValue(repository)
    }

    override fun isReorderFromHistoryEnabled(): Boolean? {
        return FlagKey.REORDER_FROM_HISTORY.getFlagValue(repository)
    }

    override fun isNewRestaurantApiForOrderEnabled(): Boolean? {
        return FlagKey.NEW_RESTAURANT_API_FOR_ORDER.getFlagValue(repository)
    }

    override fun isZendeskEnabled(): Boolean? {
        return FlagKey.ZENDESK.getFlagValue(repository)
    }

    override fun isEoyEnabled(): Boolean? {
        return FlagKey.EOY.getFlagValue(repository)
    }

    /**
     * ZENDESK_V2 and ZENDESK are separate keys; nothing here ties them together, so both can be
     * true at once.
     */
    override fun isZendeskV2Enabled(): Boolean? {
        return FlagKey.ZENDESK_V2.getFlagValue(repository)
    }

    override fun isPlaceOrderGracePeriodEnabled(): Boolean? {
        return FlagKey.PLACE_ORDER_GRACE_PERIOD.getFlagValue(repository)
    }

    override fun isDriverTipsEnabled(): Boolean? {
        return FlagKey.DRIVER_TIPS.getFlagValue(repository)
    }

    /**
     * NEW_PRIME_ADD_CARD is read separately from ADD_CARD; the two getters share only the
     * repository.
     */
    override fun isNewPrimeAddCardEnabled(): Boolean? {
        return FlagKey.NEW_PRIME_ADD_CARD.getFlagValue(repository)
    }

    override fun isBgNationalDayHeaderEnabled(): Boolean? {
        return FlagKey.BG_NATIONAL_DAY_HEADER.getFlagValue(repository)
    }

    override fun isPartnerDeliveryWalletEnabled(): Boolean? {
        return FlagKey.PARTNER_DELIVERY_WALLET.getFlagValue(repository)
    }

    override fun isNewRiyalFontEnabled(): Boolean? {
        return FlagKey.IS_NEW_RIYAL_FONT_ENABLE.getFlagValue(repository)
    }

    override fun isUpdateContactEnabled(): Boolean? {
        return FlagKey.UPDATE_CONTACT.getFlagValue(repository)
    }

    override fun isMenuBitesStoryEnabled(): Boolean? {
        return FlagKey.MENU_BITES_STORY.getFlagValue(repository)
    }

    override fun isBitesTabEnabled(): Boolean? {
        return FlagKey.BITES_TAB.getFlagValue(repository)
    }

    override fun isShareCartEnabled(): Boolean? {
        return FlagKey.SHARE_CART.getFlagValue(repository)
    }

    override fun isPrimeGiftEnabled(): Boolean? {
        return FlagKey.PRIME_GIFT.getFlagValue(repository)
    }

    override fun isBitesWatermarkEnabled(): Boolean? {
        return FlagKey.BITES_WATERMARK.getFlagValue(repository)
    }

    override fun isAddHomeRestaurantsListFiltersEnabled(): Boolean? {
        return FlagKey.ADD_HOME_RESTAURANTS_LIST_FILTERS.getFlagValue(repository)
    }

    override fun isWorldCupSplashEnabled(): Boolean? {
        return FlagKey.IS_WORLD_CUP_SPLASH_ENABLED.getFlagValue(repository)
    }

    override fun isQitafEnabled(): Boolean? {
        return FlagKey.QITAF.getFlagValue(repository)
    }

    override fun isShakeToWinGameEnabled(): Boolean? {
        return FlagKey.SHAKE_TO_WIN_GAME.getFlagValue(repository)
    }

    override fun isPrimeExtendEnabled(): Boolean? {
        return FlagKey.PRIME_EXTEND.getFlagValue(repository)
    }

    override fun isDriverDetailsEnabled(): Boolean? {
        return FlagKey.DRIVER_DETAILS.getFlagValue(repository)
    }

    override fun isNewOrderByIdEnabled(): Boolean? {
        return FlagKey.NEW_ORDER_BY_ID.getFlagValue(repository)
    }

    override fun isSearchNearestRestaurantsV2Enabled(): Boolean? {
        return FlagKey.SEARCH_NEAREST_RESTAURANTS_V2.getFlagValue(repository)
    }

    override fun isPayByTamaraEnabled(): Boolean? {
        return FlagKey.PAY_BY_TAMARA.getFlagValue(repository)
    }

    override fun isLoginV2Enabled(): Boolean? {
        return FlagKey.LOGIN_V2.getFlagValue(repository)
    }

    override fun isReorderRejectedOrdersEnabled(): Boolean? {
        return FlagKey.REORDER_REJECTED_ORDERS.getFlagValue(repository)
    }

    override fun isPrimeVoucherEnabled(): Boolean? {
        return FlagKey.PRIME_VOUCHER.getFlagValue(repository)
    }

    override fun isAdjustEnabled(): Boolean? {
        return FlagKey.ADJUST.getFlagValue(repository)
    }

    override fun isBitesFloatingButtonEnabled(): Boolean? {
        return FlagKey.BITES_FLOATING_BUTTON.getFlagValue(repository)
    }

    override fun isCancelOrderEnabled(): Boolean? {
        return FlagKey.CANCEL_ORDER.getFlagValue(repository)
    }

    override fun isDiscountCouponEnabled(): Boolean? {
        return FlagKey.DISCOUNT_COUPON.getFlagValue(repository)
    }

    override fun isNestedVariantsEnabled(): Boolean? {
        return FlagKey.NESTED_VARIANTS.getFlagValue(repository)
    }

    /**
     * NEW_DESIGN_PHASE_ONE, _TWO and _THREE are three separate keys with no value derived from
     * another, so phase three can be true while phase one is null.
     */
    override fun isNewDesignPhaseThreeEnabled(): Boolean? {
        return FlagKey.NEW_DESIGN_PHASE_THREE.getFlagValue(repository)
    }

    override fun isNewDesignPhaseTwoEnabled(): Boolean? {
        return FlagKey.NEW_DESIGN_PHASE_TWO.getFlagValue(repository)
    }

    // The flags read under the names below; a numbered flag's key names only its number.
    override fun isFeature01Enabled(): Boolean? = FlagKey.FEATURE_01.getFlagValue(repository)
    override fun isFeature02Enabled(): Boolean? = FlagKey.FEATURE_02.getFlagValue(repository)
    override fun isFeature03Enabled(): Boolean? = FlagKey.FEATURE_03.getFlagValue(repository)
    override fun isFeature04Enabled(): Boolean? = FlagKey.FEATURE_04.getFlagValue(repository)
    override fun isFeature05Enabled(): Boolean? = FlagKey.FEATURE_05.getFlagValue(repository)
    override fun isFeature06Enabled(): Boolean? = FlagKey.FEATURE_06.getFlagValue(repository)
    override fun isFeature07Enabled(): Boolean? = FlagKey.FEATURE_07.getFlagValue(repository)
    override fun isFeature08Enabled(): Boolean? = FlagKey.FEATURE_08.getFlagValue(repository)
    override fun isFeature09Enabled(): Boolean? = FlagKey.FEATURE_09.getFlagValue(repository)
    override fun isFeature10Enabled(): Boolean? = FlagKey.FEATURE_10.getFlagValue(repository)
    override fun isFeature11Enabled(): Boolean? = FlagKey.FEATURE_11.getFlagValue(repository)
    override fun isFeature12Enabled(): Boolean? = FlagKey.FEATURE_12.getFlagValue(repository)
    override fun isFeature13Enabled(): Boolean? = FlagKey.FEATURE_13.getFlagValue(repository)
    override fun isFeature14Enabled(): Boolean? = FlagKey.FEATURE_14.getFlagValue(repository)
    /**
     * FEATURE_14_FALLBACK is its own key next to FEATURE_14; this getter does not consult
     * FEATURE_14, and a null from one says nothing about the other.
     */
    override fun isFeature14FallbackEnabled(): Boolean? = FlagKey.FEATURE_14_FALLBACK.getFlagValue(repository)
    override fun isFeature15Enabled(): Boolean? = FlagKey.FEATURE_15.getFlagValue(repository)
    override fun isFeature16Enabled(): Boolean? = FlagKey.FEATURE_16.getFlagValue(repository)
    override fun isFeature17Enabled(): Boolean? = FlagKey.FEATURE_17.getFlagValue(repository)
    override fun isFeature18Enabled(): Boolean? = FlagKey.FEATURE_18.getFlagValue(repository)
    override fun isFeature19Enabled(): Boolean? = FlagKey.FEATURE_19.getFlagValue(repository)
    override fun isFeature20Enabled(): Boolean? = FlagKey.FEATURE_20.getFlagValue(repository)
    override fun isFeature21Enabled(): Boolean? = FlagKey.FEATURE_21.getFlagValue(repository)
    override fun isFeature22Enabled(): Boolean? = FlagKey.FEATURE_22.getFlagValue(repository)
    override fun isFeature23Enabled(): Boolean? = FlagKey.FEATURE_23.getFlagValue(repository)
    override fun isFeature24Enabled(): Boolean? = FlagKey.FEATURE_24.getFlagValue(repository)
    override fun isFeature25Enabled(): Boolean? = FlagKey.FEATURE_25.getFlagValue(repository)
    override fun isFeature26Enabled(): Boolean? = FlagKey.FEATURE_26.getFlagValue(repository)
    override fun isFeature27Enabled(): Boolean? = FlagKey.FEATURE_27.getFlagValue(repository)
    override fun isFeature28Enabled(): Boolean? = FlagKey.FEATURE_28.getFlagValue(repository)
    override fun isFeature29Enabled(): Boolean? = FlagKey.FEATURE_29.getFlagValue(repository)
    override fun isFeature30Enabled(): Boolean? = FlagKey.FEATURE_30.getFlagValue(repository)
    override fun isFeature31Enabled(): Boolean? = FlagKey.FEATURE_31.getFlagValue(repository)
    override fun isFeature32Enabled(): Boolean? = FlagKey.FEATURE_32.getFlagValue(repository)
    override fun isFeature34Enabled(): Boolean? = FlagKey.FEATURE_34.getFlagValue(repository)
    override fun isFeature35Enabled(): Boolean? = FlagKey.FEATURE_35.getFlagValue(repository)
    override fun isFeature36Enabled(): Boolean? = FlagKey.FEATURE_36.getFlagValue(repository)
    override fun isFeature37Enabled(): Boolean? = FlagKey.FEATURE_37.getFlagValue(repository)
    override fun isFeature38Enabled(): Boolean? = FlagKey.FEATURE_38.getFlagValue(repository)
    override fun isFeature39Enabled(): Boolean? = FlagKey.FEATURE_39.getFlagValue(repository)
    override fun isFeature40Enabled(): Boolean? = FlagKey.FEATURE_40.getFlagValue(repository)
    override fun isFeature41Enabled(): Boolean? = FlagKey.FEATURE_41.getFlagValue(repository)
    override fun isFeature42Enabled(): Boolean? = FlagKey.FEATURE_42.getFlagValue(repository)
    override fun isFeature43Enabled(): Boolean? = FlagKey.FEATURE_43.getFlagValue(repository)
    override fun isFeature44Enabled(): Boolean? = FlagKey.FEATURE_44.getFlagValue(repository)
    override fun isFeature45Enabled(): Boolean? = FlagKey.FEATURE_45.getFlagValue(repository)
    override fun isFeature46Enabled(): Boolean? = FlagKey.FEATURE_46.getFlagValue(repository)
    override fun isFeature47Enabled(): Boolean? = FlagKey.FEATURE_47.getFlagValue(repository)
    override fun isFeature48Enabled(): Boolean? = FlagKey.FEATURE_48.getFlagValue(repository)
    override fun isFeature49Enabled(): Boolean? = FlagKey.FEATURE_49.getFlagValue(repository)
    override fun isFeature50Enabled(): Boolean? = FlagKey.FEATURE_50.getFlagValue(repository)
    override fun isFeature51Enabled(): Boolean? = FlagKey.FEATURE_51.getFlagValue(repository)
    override fun isFeature52Enabled(): Boolean? = FlagKey.FEATURE_52.getFlagValue(repository)
    override fun isFeature53Enabled(): Boolean? = FlagKey.FEATURE_53.getFlagValue(repository)
    override fun isFeature54Enabled(): Boolean? = FlagKey.FEATURE_54.getFlagValue(repository)
    /**
     * Sits among the numbered getters but reads the named key PLAIN_LOTTIE_SPLASH.
     */
    override fun isPlainLottieSplashEnabled(): Boolean? = FlagKey.PLAIN_LOTTIE_SPLASH.getFlagValue(repository)
    override fun isFeature56Enabled(): Boolean? = FlagKey.FEATURE_56.getFlagValue(repository)
    override fun isFeature57Enabled(): Boolean? = FlagKey.FEATURE_57.getFlagValue(repository)
    override fun isFeature58Enabled(): Boolean? = FlagKey.FEATURE_58.getFlagValue(repository)
    override fun isFeature59Enabled(): Boolean? = FlagKey.FEATURE_59.getFlagValue(repository)
    override fun isFeature60Enabled(): Boolean? = FlagKey.FEATURE_60.getFlagValue(repository)
    override fun isFeature61Enabled(): Boolean? = FlagKey.FEATURE_61.getFlagValue(repository)
    override fun isFeature62Enabled(): Boolean? = FlagKey.FEATURE_62.getFlagValue(repository)
    override fun isFeature63Enabled(): Boolean? = FlagKey.FEATURE_63.getFlagValue(repository)
    override fun isFeature64Enabled(): Boolean? = FlagKey.FEATURE_64.getFlagValue(repository)
    override fun isFeature65Enabled(): Boolean? = FlagKey.FEATURE_65.getFlagValue(repository)
    override fun isFeature66Enabled(): Boolean? = FlagKey.FEATURE_66.getFlagValue(repository)
    override fun isFeature67Enabled(): Boolean? = FlagKey.FEATURE_67.getFlagValue(repository)
    override fun isFeature68Enabled(): Boolean? = FlagKey.FEATURE_68.getFlagValue(repository)
    override fun isFeature69Enabled(): Boolean? = FlagKey.FEATURE_69.getFlagValue(repository)
    override fun isFeature70Enabled(): Boolean? = FlagKey.FEATURE_70.getFlagValue(repository)
    override fun isFeature71Enabled(): Boolean? = FlagKey.FEATURE_71.getFlagValue(repository)
    override fun isAuthFeatureEnabled(): Boolean? = FlagKey.AUTH_FEATURE.getFlagValue(repository)
    override fun isNewLogoEnabled(): Boolean? = FlagKey.NEW_LOGO.getFlagValue(repository)
    override fun isAnalyticsEnabled(): Boolean? = FlagKey.ANALYTICS.getFlagValue(repository)
    override fun isCustomerMenuProductDetailEnabled(): Boolean? = FlagKey.CUSTOMER_MENU_PRODUCT_DETAIL.getFlagValue(repository)
    override fun isProductDetailEndpointEnabled(): Boolean? = FlagKey.PRODUCT_DETAIL_ENDPOINT.getFlagValue(repository)
    override fun isReelsEnabled(): Boolean? = FlagKey.REELS.getFlagValue(repository)

    /**
     * Unlike the getters, this has no try/catch, so an exception from loadRemoteFlags leaves
     * runBlocking and reaches the caller instead of becoming null. It blocks the calling thread on
     * repository.ioDispatcher and returns a null result unchanged.
     */
    override fun getFeatureFlagConfig(): EnabledNewFeatures? {

        return runBlocking(repository.ioDispatcher) {
            repository.loadRemoteFlags()
        }

    }

}
