/*
 * Wires the feature-flag and analytics layer into Koin. Amplitude, Experiment and Firebase
 * Analytics clients, a preferences DataStore and a flag store built on that DataStore are
 * registered as singletons, and a syncer, a view model and the domain-facing flag source, tracker
 * and initializer are built on top of them. Each factory resolves its collaborators from the Koin
 * scope only when its own binding is first requested. Several factories downcast a resolved
 * interface to a concrete class, so those bindings must resolve to exactly that class or
 * resolution throws a ClassCastException.
 */
package net.fendevik.core.flagvent.common.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.fendevik.core.cache.common.di.CacheModule
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.AmplitudeLoggingInitializer
import net.fendevik.core.flagvent.AnalyticsTrackerImpl
import net.fendevik.core.flagvent.FeatureFlagSyncer
import net.fendevik.core.flagvent.FeatureFlagsImpl
import net.fendevik.core.flagvent.FeatureFlagsStore
import net.fendevik.core.flagvent.FlagItemMarker
import net.fendevik.core.flagvent.FlagventListener
import net.fendevik.core.flagvent.FlagventMarker
import net.fendevik.core.flagvent.FlagventQualifier
import net.fendevik.core.flagvent.FlagventViewModel
import net.fendevik.core.flagvent.flagventModule
import net.fendevik.core.flagvent.config.ProdFlagventConfig
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.flagvent.domain.initializer.FlagventInitializer
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val sdkModule = module {
    defineSdkModule()
}

private val repositoryModule = module {
    defineRepositoryModule()
}

private val viewModelModule = module {
    defineViewModelModule()
}

private val domainModule = module {
    defineDomainModule()
}

/**
 * Aggregated list handed to Koin at startup; the IO-qualified dispatcher and the other
 * dependencies that the factories below fetch with get() must be bound by some module in this
 * list.
 */
val flagventModules = coreModule + CacheModule.modules +
    sdkModule + flagventModule + sdkModule + repositoryModule + viewModelModule + domainModule

/**
 * Each domain binding is a singleton, so every consumer shares one initializer, one flag source
 * and one tracker.
 */
private fun Module.defineDomainModule() {
    single<FlagventInitializer> { createInitializer() }
    single<FeatureFlagSource> { createFeatureFlags() }
    single<AnalyticsTracker> { createAnalytics() }
}

private fun Scope.createInitializer(): FlagventInitializer {
    return AmplitudeLoggingInitializer(
        amplitude = get()
    )
}

private fun Scope.createFeatureFlags(): FeatureFlagSource {
    return FeatureFlagsImpl(
        repository = get(),
        ioDispatcher = get(qualifier = qualifier(DispatcherQualifier.IO)),
    )
}

/**
 * Resolving the tracker also resolves the Amplitude, Firebase Analytics and flag-source
 * singletons, so the first request for it builds any of those not yet created.
 */
private fun Scope.createAnalytics(): AnalyticsTracker {
    return AnalyticsTrackerImpl(
        context = androidContext(),
        amplitude = get(),
        firebaseAnalytics = get(),
        featureFlags = get(),
    )
}

private fun Module.defineRepositoryModule() {
    single<FlagItemMarker> { createRepository() }
}

/**
 * The flag store is fetched as FlagventMarker and cast to FeatureFlagsStore; this holds while
 * createFlagStore supplies that binding, and it throws if the binding resolves to another
 * implementation.
 */
private fun Scope.createRepository(): FlagItemMarker {
    return FeatureFlagSyncer(
        client = get(),
        localUserSource = get(),
        localFeatureFlagSource = get<FlagventMarker>() as FeatureFlagsStore,
        ioDispatcher = get(qualifier = qualifier(DispatcherQualifier.IO)),
    )
}

/**
 * A view model binding gives each ViewModelStoreOwner its own instance, while the repository
 * passed into it is the shared singleton.
 */
private fun Module.defineViewModelModule() {
    viewModel { createViewModel() }
}

private fun Scope.createViewModel(): FlagventViewModel {
    return FlagventViewModel(
        repository = get(),
        ioDispatcher = get(qualifier = qualifier(DispatcherQualifier.IO)),
    )
}

private fun Module.defineSdkModule() {
    // The FEATURE_FLAGS name keeps this DataStore apart from other DataStore<Preferences>
    // bindings; createFlagStore must request it with the same qualifier.
    single<DataStore<Preferences>>(named(FlagventQualifier.FEATURE_FLAGS)) { createDataStore() }
    single<Amplitude> { createAmplitude() }
    single<ExperimentClient> { createExperiment() }
    single<FirebaseAnalytics> { createFirebaseAnalytics() }
    single<FlagventMarker> { createFlagStore() }
}

private fun Scope.createDataStore(): DataStore<Preferences> {
    // SupervisorJob keeps one failed child coroutine from cancelling the scope that the rest of
    // the DataStore's work runs in; the scope lives as long as the singleton DataStore.
    val dataStoreScope =
        CoroutineScope(get<CoroutineDispatcher>(qualifier = qualifier(DispatcherQualifier.IO)) + SupervisorJob())
    val context = get<Context>()
    // The file name "fendevik_feature_flags" is also passed to the call chained after create. Keep
    // the two in sync.
    return PreferenceDataStoreFactory.create(
        // A corrupted file is replaced by empty preferences
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = {
                emptyPreferences()
            }
        ),
        scope = dataStoreScope,
        produceFile = {
            context.preferencesDataStoreFile("fendevik_feature_flags")
        },
    ).also { com.pluto.plugins.datastore.pref.PlutoDatastoreWatcher.watch("fendevik_feature_flags", it) }
}

private fun Scope.createAmplitude(): Amplitude {
    // Requires the FlagventListener binding to be a ProdFlagventConfig; any other implementation
    // makes the first Amplitude resolution throw.
    val flagventConfig = get<FlagventListener>() as ProdFlagventConfig
    val configuration = Configuration(
        apiKey = flagventConfig.amplitudeKey,
        context = androidApplication(),
        autocapture = autocaptureOptions {
            +sessions
            +appLifecycles
            +deepLinks
            +screenViews
        },
    )

    // With autocapture on, sessions, app lifecycle events, deep links and screen views are sent
    // without explicit tracking calls.
    return Amplitude(configuration)
}

private fun Scope.createExperiment(): ExperimentClient {
    val flagventConfig = get<FlagventListener>() as ProdFlagventConfig
    // Uses a separate feature-flag key from the same config; debug(false) turns off the SDK's
    // debug logging.
    return Experiment.initialize(
        androidApplication(),
        flagventConfig.amplitudeFeatureFlagKey,
        ExperimentConfig.Builder().debug(false).build(),
    )
}

private fun Scope.createFirebaseAnalytics(): FirebaseAnalytics {
    // getInstance returns Firebase's process-wide instance, so the singleton binding only caches
    // that lookup.
    return FirebaseAnalytics.getInstance(androidContext())
}

private fun Scope.createFlagStore(): FlagventMarker {
    // Without the named qualifier, Koin would look for an unqualified DataStore<Preferences>
    // instead of the feature-flag store defined above.
    return FeatureFlagsStore(
        dataStore = get(qualifier = named(FlagventQualifier.FEATURE_FLAGS)),
        json = get(),
        ioDispatcher = get(qualifier = qualifier(DispatcherQualifier.IO)),
    )
}
