/*
 * Assembles the Zendesk Koin definitions (manager, API source, auth repository and view model) and
 * adds the network and config modules, exposing them all as one list through modules. Each local
 * module sets createdAtStart to false, so its singles are built on first request.
 */
package net.fendevik.core.zendesk.common.di

import kotlinx.coroutines.CoroutineDispatcher

import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.network.common.di.NetworkModules
import net.fendevik.core.zendesk.ZendeskAuthRepository
import net.fendevik.core.zendesk.ZendeskAuthViewModel
import net.fendevik.core.zendesk.ZendeskHelpCenterApi
import net.fendevik.core.zendesk.ZendeskManagerImpl
import net.fendevik.core.zendesk.ZendeskTokenRemoteSource
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import net.fendevik.core.zendesk.zendeskConfigModule

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ZendeskDiModules {

    private val zendeskHelpCenterDataModule = module(createdAtStart = false) {
        single<ZendeskManager> { ZendeskManagerImpl(get(), get()) }
    }

    private val zendeskHelpCenterApiModule = module(createdAtStart = false) {
        single<ZendeskHelpCenterApi> { ZendeskTokenRemoteSource(get(), get()) }
    }

    private val zendeskHelpCenterRepositoryModule = module(createdAtStart = false) {
        single {
            val api = get<ZendeskHelpCenterApi>()
            // Only the dispatcher registered under the IO name matches this lookup; an unqualified
            // get would not resolve it.
            val ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO))
            ZendeskAuthRepository(api, get(), ioDispatcher)
        }
    }

    private val zendeskHelpCenterViewModelModule = module(createdAtStart = false) {
        viewModelOf(::ZendeskAuthViewModel)
    }

    /**
     * Listing order does not matter because Koin resolves each get() when an instance is created,
     * so these modules only need to be loaded together.
     */
    val modules = NetworkModules.modules +
        zendeskConfigModule +
        zendeskHelpCenterDataModule +
        zendeskHelpCenterApiModule +
        zendeskHelpCenterRepositoryModule +
        zendeskHelpCenterViewModelModule
}
