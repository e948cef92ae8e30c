package com.zenrara

import com.zenrara.core.localStorage.DatastoreStorage
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.zenrara.auth.data.repository.AuthenticationRepositoryImpl
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.Session.PikEnvironment
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.session.data.local.SessionConfigurator
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The shop's session in tests: the host app configures it, then the shop signs in against the stand-in backend. */
object ShopTestSession {
    val session get() = SessionLocalStoreImpl()

    /** Runs the app's startup initializers, as the system does when it starts the app's process. */
    fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // AppInitializer keeps what it ran across the tests of one sandbox: point the store at this test's app.
        LocalStorage.init(ApplicationProvider.getApplicationContext())
        // The shop's one DataStore is kept per process on the files dir of the test that made it, which Robolectric
        // deletes after that test (later writes then stall): each test gets a store in its own files dir.
        Class.forName("com.zenrara.core.localStorage.DataStoreHolder").getDeclaredField("dataStore").apply { isAccessible = true }.set(null, null)
        DatastoreStorage.initialize(ApplicationProvider.getApplicationContext())
    }

    fun start(tenant: Tenant, hostToken: String = "host-token-1", operator: String = "customer", version: String = "1.5.0") {
        startApp()
        BackendStub.start()
        BackendStub.reset()
        ZenraraRoutes.hostTokens += hostToken
        SessionConfigurator.ConfigurationDefaults.configure(
            localDataSource = SessionLocalStoreImpl(), appType = operator, environment = PikEnvironment.PRODUCTION,
            isDebugMode = false, useNewCurrencySymbol = true, appVersionName = version, appVersionCode = 1,
            tenantId = tenant, fendevikToken = hostToken,
        )
    }

    /** Exchanges the host app's token for the shop's tokens, as the sign-in screen does, and keeps them. */
    fun signIn() {
        val result = runBlocking { AuthenticationRepositoryImpl().loginWithFendevikToken(session.getFendevikToken()).first() }
        val tokens = (result as NetworkResult.NetworkSuccess).data
        session.isLoggedIn = true
        session.accessToken = tokens.accessToken
        session.refreshToken = tokens.refreshToken
    }

    /** Runs the main looper until [read] gives a value (view models update their state on it). */
    fun <T : Any> await(timeoutMs: Long = 10_000, read: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    fun <T> now(flow: Flow<T>): T = runBlocking { flow.first() }
}
