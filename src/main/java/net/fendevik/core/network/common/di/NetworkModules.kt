/*
 * Builds the Koin module list for the network layer. Two private modules are filled by helper
 * functions: one binds LocalKeys to a LocalKeysSourceImpl, and the other binds an Android
 * HttpClientEngine and an HttpClient made by HttpClientFactory. Both are singletons, so each
 * object is created once per Koin container, on first lookup. The public list joins them with the
 * core, cache and NetworkModule modules, and a top-level property exposes the same list.
 */
package net.fendevik.core.network.common.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import net.fendevik.core.cache.common.di.CacheModule
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.network.data.local.source.keys.LocalKeys
import net.fendevik.core.network.data.local.source.keys.LocalKeysSourceImpl
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object NetworkModules {

    private val keysModule =
        module {
            defineKeysSource(this)
        }

    private val engineModule =
        module {
            defineEngineAndClient(this)
        }

    val modules: List<Module> =
        coreModule
            .plus(CacheModule.modules)
            .plus(keysModule)
            .plus(engineModule)
            .plus(NetworkModule.networkModule)

    private fun defineKeysSource(module: Module) {
        module.single<LocalKeys> {
            createKeysSource(this, it)
        }
    }

    private fun createKeysSource(scope: Scope, it: ParametersHolder): LocalKeys {
        return LocalKeysSourceImpl()
    }

    private fun defineEngineAndClient(module: Module) {
        module.single<HttpClientEngine> {
            createEngine(this, it)
        }
        module.single<HttpClient> {
            createClient(this, it)
        }
    }

    private fun createEngine(scope: Scope, it: ParametersHolder): HttpClientEngine {
        return Android.create()
    }

    /**
     * Each scope.get() resolves by the parameter's type. Context, Json, the network config and the
     * user data source must therefore be declared in the loaded modules, and the engine comes from
     * the single defined above.
     */
    private fun createClient(scope: Scope, it: ParametersHolder): HttpClient {
        return HttpClientFactory.createClient(
            context = scope.get(),
            httpClientEngine = scope.get(),
            json = scope.get(),
            networkConfig = scope.get(),
            userDataSource = scope.get(),
        )
    }
}

/** The network modules under the name the feature modules import. */
val networkModules: List<Module> get() = NetworkModules.modules
