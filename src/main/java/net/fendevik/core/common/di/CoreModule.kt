/*
 * Registers Koin singletons: one shared Json instance and three coroutine dispatchers. The
 * dispatchers are told apart by DispatcherQualifier names, so consumers inject them by qualifier.
 */
package net.fendevik.core.common.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import net.fendevik.core.common.data.DispatcherQualifier
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val coreModule = module {
    declareCoreDefinitions(this)
}

private fun declareCoreDefinitions(koinModule: Module) {
    // Singleton
    koinModule.single<Json> {
        val json = provideJson()
        return@single json
    }

    // A CoroutineDispatcher requested without one of these named qualifiers matches none of these
    // three definitions.
    koinModule.single<CoroutineDispatcher>(named(DispatcherQualifier.IO)) {
        return@single provideIoDispatcher()
    }

    koinModule.single<CoroutineDispatcher>(named(DispatcherQualifier.Main)) {
        return@single provideMainDispatcher()
    }

    koinModule.single<CoroutineDispatcher>(named(DispatcherQualifier.Default)) {
        return@single provideDefaultDispatcher()
    }

}

private fun provideJson() = Json {
    configureJson(this)
}

private fun configureJson(it: JsonBuilder) {
    // Nulls and default values are written out when encoding, and keys unknown to the target class
    // are skipped when decoding instead of throwing.
    it.explicitNulls = true
    it.encodeDefaults = true
    it.ignoreUnknownKeys = true
}

private fun provideDefaultDispatcher(): CoroutineDispatcher =
    Dispatchers.Default

private fun provideMainDispatcher(): CoroutineDispatcher =
    Dispatchers.Main

private fun provideIoDispatcher(): CoroutineDispatcher =
    Dispatchers.IO
