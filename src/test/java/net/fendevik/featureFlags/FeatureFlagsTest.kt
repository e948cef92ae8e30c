/*
 * Checks three things: the global FeatureFlags object reads the FeatureFlagSource registered in
 * Koin, stored flags carry over through a DataStore-backed pair of put and update use cases, and
 * CurrencyFormatter picks its symbol from two of the remote flags. One RemoteStore instance is
 * registered once and shared by all tests. setUp resets its three settable flags and
 * FeatureFlags.isNewMenuPageEnabled, so each test starts with every remote flag unset and the menu
 * flag off. Tests change flags by assigning RemoteStore fields and read the effect at once, with
 * no refresh call in between.
 */
package net.fendevik.featureFlags

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.v2.usecase.PutFeatureFlagsIntoDataStoreUseCase
import net.fendevik.featureFlags.v2.usecase.UpdateFeatureFlagsBaseOnDataStoreUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * A plain JUnit test with no runner; the DataStore is kept in a temporary folder.
 */
class FeatureFlagsTest {

    /** The remote store as the flag sync leaves it: only some keys are set. */
    private class RemoteStore : FeatureFlagSource {
        /**
         * null means unset, which FeatureFlags reads as off, as the first test shows.
         */
        var braze: Boolean? = null
        var feature09: Boolean? = null
        var feature18: Boolean? = null
        override fun getFeatureFlagConfig(): EnabledNewFeatures? = null
        override suspend fun fetchFeatureFlags() = Unit
        override fun isFeature09Enabled() = feature09
        override fun isFeature18Enabled() = feature18
        override fun isBrazeEnabled() = braze
        override fun isNewDesignPhaseOneEnabled(): Boolean? = null
        override fun isLoyaltyProgramEnabled(): Boolean? = null
        override fun isNewPaymentInWalletEnabled(): Boolean? = null
        override fun isNewAddUserDeliveryAddressEnabled(): Boolean? = null
        override fun isExploreEnabled(): Boolean? = null
        override fun isNationalDayGameEnabled(): Boolean? = null
        override fun isAddCreditEnabled(): Boolean? = null
        override fun isAddCardEnabled(): Boolean? = null
        override fun isSearchOrdersEnabled(): Boolean? = null
        override fun isNewPaymentInWalletBahrainKuwaitEnabled(): Boolean? = null
        override fun isPikVerticalTabEnabled(): Boolean? = null
        override fun isProvidersEarnEnabled(): Boolean? = null
        override fun isGetAddressFormEnabled(): Boolean? = null
        override fun isShareMenuItemEnabled(): Boolean? = null
        override fun isProvidersEarnV2Enabled(): Boolean? = null
        override fun isLogCustomerDataEnabled(): Boolean? = null
        override fun isBitesLikeButtonEnabled(): Boolean? = null
        override fun isKuwaitSplashEnabled(): Boolean? = null
        override fun isRatingAppPopupEnabled(): Boolean? = null
        override fun isFoundingDayHeaderEnabled(): Boolean? = null
        override fun isPayWithWalletEnabled(): Boolean? = null
        override fun isNewPaymentInOrderEnabled(): Boolean? = null
        override fun isNewWalletRechargeDesignEnabled(): Boolean? = null
        override fun isOrderDetailsCompressedEnabled(): Boolean? = null
        override fun isMyCouponsEnabled(): Boolean? = null
        override fun isMinimumOfferAndOrderEnabled(): Boolean? = null
        override fun isPrimeEnabled(): Boolean? = null
        override fun isMyNewOrdersEnabled(): Boolean? = null
        override fun isNewCouponEnabled(): Boolean? = null
        override fun isNewWalletLoyaltyEnabled(): Boolean? = null
        override fun isNewTransferWalletEnabled(): Boolean? = null
        override fun isOneMilCouponEnabled(): Boolean? = null
        override fun isSamsungPayEnabled(): Boolean? = null
        override fun isNewFavoriteOrdersEnabled(): Boolean? = null
        override fun isFavouriteOrdersEnabled(): Boolean? = null
        override fun isTrackOrderPlacedEventEnabled(): Boolean? = null
        override fun isEidAdhaSplashEnabled(): Boolean? = null
        override fun isTransferWalletOtpEnabled(): Boolean? = null
        override fun isDataDogEnabled(): Boolean? = null
        override fun isReorderFromHistoryEnabled(): Boolean? = null
        override fun isNewRestaurantApiForOrderEnabled(): Boolean? = null
        override fun isZendeskEnabled(): Boolean? = null
        override fun isEoyEnabled(): Boolean? = null
        override fun isZendeskV2Enabled(): Boolean? = null
        override fun isPlaceOrderGracePeriodEnabled(): Boolean? = null
        override fun isDriverTipsEnabled(): Boolean? = null
        override fun isNewPrimeAddCardEnabled(): Boolean? = null
        override fun isBgNationalDayHeaderEnabled(): Boolean? = null
        override fun isPartnerDeliveryWalletEnabled(): Boolean? = null
        override fun isNewRiyalFontEnabled(): Boolean? = null
        override fun isUpdateContactEnabled(): Boolean? = null
        override fun isMenuBitesStoryEnabled(): Boolean? = null
        override fun isBitesTabEnabled(): Boolean? = null
        override fun isShareCartEnabled(): Boolean? = null
        override fun isPrimeGiftEnabled(): Boolean? = null
        override fun isBitesWatermarkEnabled(): Boolean? = null
        override fun isAddHomeRestaurantsListFiltersEnabled(): Boolean? = null
        override fun isWorldCupSplashEnabled(): Boolean? = null
        override fun isQitafEnabled(): Boolean? = null
        override fun isShakeToWinGameEnabled(): Boolean? = null
        override fun isPrimeExtendEnabled(): Boolean? = null
        override fun isDriverDetailsEnabled(): Boolean? = null
        override fun isNewOrderByIdEnabled(): Boolean? = null
        override fun isSearchNearestRestaurantsV2Enabled(): Boolean? = null
        override fun isPayByTamaraEnabled(): Boolean? = null
        override fun isLoginV2Enabled(): Boolean? = null
        override fun isReorderRejectedOrdersEnabled(): Boolean? = null
        override fun isPrimeVoucherEnabled(): Boolean? = null
        override fun isAdjustEnabled(): Boolean? = null
        override fun isBitesFloatingButtonEnabled(): Boolean? = null
        override fun isCancelOrderEnabled(): Boolean? = null
        override fun isDiscountCouponEnabled(): Boolean? = null
        override fun isNestedVariantsEnabled(): Boolean? = null
        override fun isNewDesignPhaseThreeEnabled(): Boolean? = null
        override fun isNewDesignPhaseTwoEnabled(): Boolean? = null
    }

    companion object {
        // FeatureFlags resolves its store once, so every test shares this one.
        private val remote = RemoteStore()
    }

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        // Koin is started only when none is running, and tearDown leaves it running, so every test
        // finds remote as the registered source.
        if (GlobalContext.getOrNull() == null) startKoin { modules(module { single<FeatureFlagSource> { remote } }) }
        remote.braze = null
        remote.feature09 = null
        remote.feature18 = null
        // Reset because the DataStore test turns this flag on and it outlives a test.
        FeatureFlags.isNewMenuPageEnabled = false
    }

    @After
    fun tearDown() {
        // Turned off again so no test leaves it on for whatever runs next.
        FeatureFlags.isNewMenuPageEnabled = false
    }

    @Test
    fun flagsFollowTheRemoteStoreAndUnsetReadsOff() {
        // Both fields are null here, and an unset flag reads as false.
        assertFalse(FeatureFlags.isBrazeEnabled)
        assertFalse(FeatureFlags.isRemoteFeature09)
        remote.braze = true
        remote.feature09 = true
        // A changed field shows on the next read, with no refresh needed.
        assertTrue(FeatureFlags.isBrazeEnabled)
        assertTrue(FeatureFlags.isRemoteFeature09)
        remote.braze = false
        assertFalse(FeatureFlags.isBrazeEnabled)
        // Build-time flags ignore the store.
        assertTrue(FeatureFlags.isOtpLoginEnabled)
        assertFalse(FeatureFlags.isZibdaEnabled)
    }

    @Test
    fun storedFlagsAreWrittenOnceAndAppliedOnLaterStarts() = runBlocking {
        // A new file in a fresh temporary folder, so the store starts empty on every run.
        val dataStore = PreferenceDataStoreFactory.create(produceFile = { File(folder.root, "flags.preferences_pb") })
        val put = PutFeatureFlagsIntoDataStoreUseCase(dataStore)
        // update is given put so that it can save the current values when nothing is stored yet.
        val update = UpdateFeatureFlagsBaseOnDataStoreUseCase(dataStore, put)

        // First start: nothing stored yet, so the current values are saved.
        FeatureFlags.isNewMenuPageEnabled = true
        update.updateFeatureFlags()
        // Turned off locally, so the next update has to restore the stored true.
        FeatureFlags.isNewMenuPageEnabled = false

        // A later start applies the stored values to the settable flags only.
        remote.braze = true
        // A record now exists, so this second run applies it instead of saving.
        update.updateFeatureFlags()
        assertTrue(FeatureFlags.isNewMenuPageEnabled)
        // Braze comes from the remote store set just before this run, not from the stored values.
        assertTrue(FeatureFlags.isBrazeEnabled)
    }

    @Test
    fun currencySymbolFollowsTheFlagsAndTheAppLanguage() {
        // Fixes the app language at English for the formatter.
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val formatter = CurrencyFormatter(english)
        // With both flags unset, the currency code comes back as given.
        assertEquals("SAR", formatter.getCurrencySymbol("SAR"))
        // Amounts get two decimals and no grouping, so 1234.5 becomes 1234.50.
        assertEquals("1234.50", formatter.formatAmount(1234.5, "SAR"))

        remote.feature18 = true
        // With feature 18 on, SAR is shown as $, and a $ code stays $.
        assertEquals("$", formatter.getCurrencySymbol("SAR"))
        assertEquals("$", formatter.getCurrencySymbol("$"))
        // 0.1 becomes 0.10, so the two-decimal format holds whatever the symbol.
        assertEquals("0.10", formatter.formatAmount(0.1, "SAR"))
        // With feature 09 also on, the localised symbol is used again.
        remote.feature09 = true
        assertEquals("SAR", formatter.getCurrencySymbol("SAR"))
    }
}
