/*
 * Registers the app's local cache with Koin: one Preferences DataStore backed by the
 * "fendevik_cache" file, plus a singleton for each local source built on top of it. The two
 * modules in cacheModules must be loaded together, because every source provider resolves that
 * DataStore, and most also resolve a shared json instance and the IO dispatcher, through get().
 * Corrupt cache files are reset to empty preferences rather than failing reads, and the store is
 * handed to a watcher under the same name before it is returned.
 */
package net.fendevik.core.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.pluto.plugins.datastore.pref.PlutoDatastoreWatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.fendevik.core.cache.data.local.data.AppConfigData
import net.fendevik.core.cache.data.local.source.config.ConfigPreferencesSource
import net.fendevik.core.cache.data.local.source.config.ConfigSource
import net.fendevik.core.cache.data.local.source.cart.CartSource
import net.fendevik.core.cache.data.local.source.madacard.MadacardSource
import net.fendevik.core.cache.data.local.source.order.OrderSource
import net.fendevik.core.cache.data.local.source.payment.PaymentSource
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.DispatcherQualifier
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The modules are combined into one list; sources in the second module can only resolve the
 * DataStore if the first module is loaded as well.
 */
val cacheModules: List<Module> = module { registerDataStore() } + module { registerDataSources() }

fun Module.registerDataStore() {
    // Keeping this a single gives exactly one DataStore for the file, since DataStore does not
    // allow two active instances on the same file in one process.
    single { provideDataStore(context = get()) }
}

fun Module.registerDataSources() {
    // Each provider receives the parameter holder, but dependencies are resolved through get()
    // from the Koin scope.
    single { provideUserSource(params = it) }
    single { provideConfigSource(params = it) }
    single { provideCartSource(params = it) }
    single { provideDefaultDataSource(params = it) }
    single { provideSettingsSource(it) }
    single { provideMadaCardSource(params = it) }
    single { providePaymentSource(params = it) }
    single { provideOrderSource(params = it) }
}


private fun Scope.provideDataStore(context: Context): DataStore<Preferences> {
    // SupervisorJob keeps a failed child job from cancelling the scope the DataStore runs its
    // writes in, and work in that scope runs on the IO dispatcher.
    val coroutineScope = CoroutineScope(get<CoroutineDispatcher>(named(DispatcherQualifier.IO)) + SupervisorJob())

    // On a corrupted file the stored values are discarded and replaced with empty preferences, so
    // cached data is lost but reads keep working.
    val dataStore = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() },
        ),
        scope = coroutineScope,
        produceFile = { context.preferencesDataStoreFile(name = "fendevik_cache") },
    )
    PlutoDatastoreWatcher.watch("fendevik_cache", dataStore)
    return dataStore
}

/**
 * This and the ConfigSource below are two separate objects, but both read and write the same
 * DataStore file.
 */
private fun Scope.provideSettingsSource(params: ParametersHolder): ConfigPreferencesSource {
    return FendevikConfigRepository(
        dataStore = get(),
        json = get(),
        ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO)),
    )
}

/**
 * A plain instance with no dependencies; being a single, every consumer shares the same object.
 */
private fun Scope.provideDefaultDataSource(params: ParametersHolder): AppConfigData {
    return AppConfigData()
}

/**
 * The cart and order sources get no json instance, only the DataStore and the IO dispatcher.
 */
private fun Scope.provideCartSource(params: ParametersHolder): CartSource {
    return CartLocalDataSourceImpl(
        dataStore = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

private fun Scope.provideConfigSource(params: ParametersHolder): ConfigSource {
    return ConfigLocalSource(
        dataStore = get(),
        json = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

private fun Scope.provideUserSource(params: ParametersHolder): UserSource {
    return UserLocalDataSourceImpl(
        dataStore = get(),
        json = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

private fun Scope.provideOrderSource(params: ParametersHolder): OrderSource {
    return OrderLocalSourceImpl(
        dataStore = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

private fun Scope.providePaymentSource(params: ParametersHolder): PaymentSource {
    return PaymentLocalSourceImpl(
        dataStore = get(),
        json = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

private fun Scope.provideMadaCardSource(params: ParametersHolder): MadacardSource {
    return MadaCardLocalSource(
        dataStore = get(),
        json = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}
