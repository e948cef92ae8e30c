/*
 * Koin module that registers one NetworkConfig singleton, built as ApiConfigImpl from LocalKeys.
 */
package net.fendevik.core.network.common.di

import net.fendevik.core.network.config.ApiConfigImpl
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.data.local.source.keys.LocalKeys
import org.koin.core.module.Module
import org.koin.dsl.module

internal object NetworkModule {
    val networkModule: Module = module {
        configNetworkBindings()
    }

    private fun Module.configNetworkBindings() {
        // Koin creates the single on first request and reuses it; get() resolves LocalKeys from
        // the container and fails if no binding exists.
        single<NetworkConfig> { provideNetworkConfig(get()) }
    }

    private fun provideNetworkConfig(localKeys: LocalKeys): NetworkConfig = ApiConfigImpl(localKeys)
}
