package net.fendevik.application

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import com.amplitude.android.Amplitude
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlin.coroutines.ContinuationInterceptor
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.featureFlags.FeatureFlags
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * BaseApp for the tests (robolectric.properties). After each test it runs what the test left on the main
 * looper: Robolectric drops those messages between tests, and a dropped one of Compose's main dispatcher
 * (its snapshot notices, once a Compose test has run) leaves that dispatcher stopped for every later Compose test.
 * A state that the test's app writes on a background thread after that (the side menu's wallet balance, answered late)
 * still has that dispatcher post its wake-up, which Robolectric drops: before each test, a wake-up that the dispatcher
 * still waits for is posted again.
 * Before each test it tells the coroutine test support not to collect exceptions of coroutines that no test
 * started: the analytics SDK's background checks of an earlier test's app can fail after Robolectric has reset
 * that app, and Compose's test rule would otherwise report them as the next test's failure. The JVM's handler of
 * uncaught exceptions, which each app installs (the crash screen's), is put back after the test, so that no later
 * app's handler holds this app. FileProvider keeps the roots it read for an authority for the JVM, made on the files
 * dir of the test that first asked, which Robolectric deletes after that test: they are dropped after each test (a
 * later test's saved invoice found no root).
 * Play services read their version from the app's manifest once per class loader and keep it: each test has them
 * read it on its own thread, while its app's package is installed. Otherwise the first read could be one of those
 * background checks, made after Robolectric has removed the earlier test's package: 0 would be kept, and every later
 * map would fail (GooglePlayServicesMissingManifestValueException, or "LayoutNode should be attached to an owner"
 * when the map view fails while it is attached).
 * FeatureFlags takes its flag source from the app's Koin on its first read and keeps it for the process: each test's
 * app is a new process's, so before each test it is set to take this app's source again (an earlier app's flag store
 * holds the flags that app synced): a test that starts a Koin of its own keeps its app's source.
 * Each app's analytics client (when its Koin made one) and Firebase Messaging start executors of their own, which
 * nothing shuts down in a process that ends with its app: they are shut down with the app, else their threads add up
 * over the run until the machine lets the test JVM start no more (it then dies mid-run).
 * Robolectric installs none of the manifest's content providers: as the system does when it starts the app's
 * process, the Firebase init provider runs before the app's onCreate and makes the default Firebase app from the
 * configuration in res/values. Firebase keeps its apps for the JVM: they are dropped after each test, so that the
 * next test's app makes its own. Robolectric runs no bound service either, and hands a bind a null binder: Firebase
 * Sessions' service is declared unbindable, as a bind that fails (else the SDK's thread throws on that binder, and the
 * app's handler opens the crash screen in whichever test is running).
 */
class TestBaseApp : BaseApp(), TestLifecycleApplication {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, SessionLifecycleService::class.java))
        FirebaseInitProvider().attachInfo(this, packageManager.getProviderInfo(ComponentName(this, FirebaseInitProvider::class.java), 0))
        super.onCreate()
    }

    override fun beforeTest(method: Method) {
        // The switch is internal to kotlinx-coroutines-test, so it is set through its file class.
        Class.forName("kotlinx.coroutines.test.TestScopeKt")
            .getMethod("setCatchNonTestRelatedExceptions", Boolean::class.javaPrimitiveType).invoke(null, false)
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this)
        val source = FeatureFlags::class.java.getDeclaredField("remoteFlags\$delegate").apply { isAccessible = true }.get(null)
        source.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(source, GlobalContext.get().get<FeatureFlagSource>())
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main)
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(field("dispatchCallback") as Runnable)
    }

    override fun prepareTest(test: Any) = Unit

    @OptIn(KoinInternalApi::class)
    override fun onTerminate() {
        val koin = GlobalContext.getOrNull()
        if (koin?.instanceRegistry?.instances?.values?.any { it.beanDefinition.primaryType == Amplitude::class && it.isCreated() } == true) {
            koin.get<Amplitude>().run { listOf(amplitudeDispatcher, networkIODispatcher, storageIODispatcher) }
                .forEach { (it as ExecutorCoroutineDispatcher).close() }
        }
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        val messaging = FirebaseMessaging.getInstance()
        listOf("taskExecutor", "fileIoExecutor").forEach { (field(messaging, it) as ExecutorService).shutdownNow() }
        @Suppress("UNCHECKED_CAST")
        (field(messaging, "topicsSubscriberTask") as Task<Any>)
            .addOnSuccessListener(Runnable::run) { (field(it, "syncExecutor") as ExecutorService).shutdownNow() }
        super.onTerminate()
    }

    override fun afterTest(method: Method) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>
        synchronized(roots) { roots.clear() }
        FirebaseApp.clearInstancesForTest()
    }
}
