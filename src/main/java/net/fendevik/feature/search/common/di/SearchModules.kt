/*
 * Declares the Koin graph for search: a remote source, a repository and the view model, each in
 * its own module. These are joined with the shared core modules into one list that is loaded
 * together. The source and the repository are singletons, and both get the dispatcher registered
 * under the IO qualifier.
 */
package net.fendevik.feature.search.common.di

import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.ui.common.di.currencyModule
import net.fendevik.feature.search.RemoteSearchSource
import net.fendevik.feature.search.SearchRepository
import net.fendevik.feature.search.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val remoteKoinModule = module {
    provideRemoteSearchSource()
}

private val repositoryKoinModule = module {
    provideSearchRepository()
}

private val viewModelKoinModule = module {
    provideViewModel()
}

/**
 * Adding modules with plus builds a list. Every get() in the providers below must be satisfied by
 * some module in this list or by one loaded elsewhere.
 */
val modules = currencyModule +
    networkModules +
    cacheModules +
    coreModule +
    flagventModules +
    remoteKoinModule +
    repositoryKoinModule +
    viewModelKoinModule

private fun Module.provideRemoteSearchSource() {
    single {
        RemoteSearchSource(
            httpClient = get(),
            dispatcher = get(qualifier = named(DispatcherQualifier.IO)),
            networkConfig = get(),
            userSource = get(),
        )
    }
}

private fun Module.provideSearchRepository() {
    single {
        SearchRepository(
            localUserSource = get(),
            remoteSearchSource = get(),
            ioDispatcher = get(qualifier = named(DispatcherQualifier.IO)),
        )
    }
}

private fun Module.provideViewModel() {
    // viewModelOf resolves each SearchViewModel constructor parameter with get(), and each view
    // model owner gets its own instance.
    viewModelOf(::SearchViewModel)
}
