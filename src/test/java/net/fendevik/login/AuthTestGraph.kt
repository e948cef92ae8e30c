/*
 * Builds the login use case and its collaborators by hand for tests. The init block sits above
 * every built property, and Kotlin runs initializers in source order, so the Koin modules are
 * loaded and BackendStub is started and emptied before the Retrofit AuthApiService, the SessionV2
 * and the use cases exist. One session object is handed to user loading, device-token
 * registration, OTP tracking and LoginUseCase alike. A test should call close when done and use
 * awaitUntil to let main-looper work finish before asserting.
 */
package net.fendevik.login

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.common.di.CacheModule
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.validation.auth.usecase.DataValidator
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.login.domain.usecase.LoadUserUseCase
import net.fendevik.login.domain.usecase.LoginUseCase
import net.fendevik.otp.domain.usecase.OtpTracker
import net.fendevik.smsverification.domain.usecase.CreateDeviceTokenUseCase
import net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar
import net.fendevik.stubs.BackendStub
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The sign-in pieces that the auth view models share, built in the order of the app's own
 * component (HiltComponents), against the backend stand-in; analytics events are kept in [events].
 */
class AuthTestGraph {
    val context: Application = ApplicationProvider.getApplicationContext()
    val events = mutableListOf<AnalyticsEvent>()
    /**
     * Only logged events are recorded; user ids and properties are dropped, so tests can check
     * events but never user properties.
     */
    val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) = Unit
        override fun setUserProperties(value: Map<String, Any?>) = Unit
        override fun setProperty(key: String, value: Any) = Unit
        override fun logEvent(event: AnalyticsEvent) { events += event }
    }

    /** The same recording for the callers that take Koin's flagvent tracker. */
    private val flagventAnalytics = object : net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker {
        override fun setUserId(userId: String) = Unit
        override fun setUserProperty(name: String, value: Any) = Unit
        override fun setUserProperties(userProperty: Map<String, Any>) = Unit
        override fun trackEvent(payload: AnalyticsEvent) { events += payload }
    }

    /**
     * Loaded on top of the running Koin context rather than replacing it, so definitions the app
     * already registered remain resolvable.
     */
    init {
        // The app's own Koin (BaseApp) stays, with the session cache and this analytics added.
        loadKoinModules(CacheModule.modules + module {
            single<AnalyticsTracker> { analytics }
            single<net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker> { flagventAnalytics }
        })
        BackendStub.start()
        BackendStub.reset()
    }

    val api: AuthApiService = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
        .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
    /**
     * The single SessionV2 shared by loadUser, deviceToken, tracker and login below.
     */
    val session = SessionV2()
    val config = AppConfigStrings(context)
    val mobileValidator = MobileNumberValidator(PhoneNumberHelper(PhoneNumberUtil.createInstance(context)))
    val loadUser = LoadUserUseCase(context, api, session)
    val deviceToken = DeviceTokenRegistrar(session, CreateDeviceTokenUseCase(api))
    val tracker = OtpTracker(analytics, session)
    val login = LoginUseCase(api, config, loadUser, mobileValidator, DataValidator(), deviceToken, tracker, session)

    /**
     * Stops the whole Koin context, including the app's own modules, not only the ones this graph
     * added.
     */
    fun close() = stopKoin()

    /**
     * Polls done about every 20 ms, idling the Robolectric main looper on each pass so posted work
     * can run. It gives up silently after 10 seconds without throwing: if done never turns true,
     * the call returns about 10,000 ms later, and the caller's own assertion must report the
     * failure.
     */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
