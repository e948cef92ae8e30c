/*
 * Builds app-wide services, most of them by wrapping a constructor around the Android Context. The
 * preferences chain runs in a fixed order: provideDataStore first, then provideDSPreferences on
 * its result. CurrencyFormatter needs the LocaleUtil that provideLocaleUtil builds. No method
 * caches anything, so each call returns a new object.
 */
package net.fendevik.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DSPreferencesImpl
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.Preferences
import net.fendevik.core.util.analytics.AnalyticsImpl
import net.fendevik.core.util.services.ConnectivityObserver
import net.fendevik.core.util.services.ConnectivityObserverImpl
import net.fendevik.application.utils.EncryptedPreferencesManager
import net.fendevik.signup.domain.usecase.AndroidIdProvider
import org.koin.java.KoinJavaComponent

class AppModule {
    /**
     * Returns a fresh SessionV2 on each call, so parts of the app share session state only if they
     * receive the same instance.
     */
    fun provideSession(): SessionV2 = SessionV2()

    fun provideAnalytics(): AnalyticsTracker = AnalyticsImpl()

    fun provideApiEndpoint(
        context: Context
    ): AppConfigStrings = AppConfigStrings(context)

    fun provideConnectivityObserver(context: Context): ConnectivityObserver {
        return ConnectivityObserverImpl(context)
    }

    /**
     * Formatting depends on the LocaleUtil passed in, which provideLocaleUtil builds from the
     * Context.
     */
    fun provideLocaleHelper(
        localeUtil: LocaleUtil
    ): CurrencyFormatter = CurrencyFormatter(localeUtil)

    fun provideDSPreferences(
        dataStore: DataStore<androidx.datastore.preferences.core.Preferences>
    ): Preferences = DSPreferencesImpl(dataStore)

    /**
     * The file is resolved lazily, when the DataStore first reads or writes. Androidx DataStore
     * forbids two active instances for the same file in one process, so this must be called once
     * and its result shared.
     */
    fun provideDataStore(
        context: Context
    ): DataStore<androidx.datastore.preferences.core.Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { context.provideDataStoreFile() })

    fun provideSignupUseCase(context: Context): AndroidIdProvider =
        AndroidIdProvider(context)

    fun provideTimer(): DefaultDispatchers = DefaultDispatchersImpl()

    fun provideLocaleUtil(
        context: Context
    ): LocaleUtil = AndroidLanguageManager(context)

    fun providePhoneNumberUtil(context: Context): PhoneNumberUtil {
        return PhoneNumberUtil.createInstance(context)
    }

    /**
     * Stored under the app's datastore directory as "FENDEVIK_DATA_STORE.preferences_pb". Renaming it
     * starts from empty preferences.
     */
    private fun Context.provideDataStoreFile(): File = preferencesDataStoreFile(name = "FENDEVIK_DATA_STORE")

    fun provideAppUtils(context: Context): EncryptedPreferencesManager {
        return EncryptedPreferencesManager(context)
    }

    fun provideSamsungPayService(): SamsungPayService {
        // The Koin delegate resolves on first access, which is the constructor call below. It
        // throws if PaymentSdkManager is not registered.
        val paymentManager: PaymentSdkManager by KoinJavaComponent.inject(PaymentSdkManager::class.java)
        return SamsungPayService(paymentManager)
    }
}
