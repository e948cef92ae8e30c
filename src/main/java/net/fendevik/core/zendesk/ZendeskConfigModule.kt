package net.fendevik.core.zendesk

import org.koin.dsl.module

/**
 * Dependency injection module for Zendesk configuration.
 *
 * Provides [ProductionZendeskConfig] as the [ZendeskConfig] implementation.
 */
val zendeskConfigModule = module {
    // Registered as single, so every consumer shares one config instance.
    single<ZendeskConfig> { ProductionZendeskConfig() }
}
