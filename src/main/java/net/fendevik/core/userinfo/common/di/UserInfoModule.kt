/*
 * Declares the Koin wiring for user info: a singleton remote data source built on the shared
 * HttpClient, and a singleton repository that combines it with the cached UserSource and the
 * IO-qualified dispatcher. The exported list joins both with the network modules.
 */
package net.fendevik.core.userinfo.common.di

import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.network.common.di.NetworkModules
import net.fendevik.core.userinfo.UserInfoRemoteDataSource
import net.fendevik.core.userinfo.UserInfoRemoteDataSourceImpl
import net.fendevik.core.userinfo.UserInfoRepositoryImpl
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val remoteModule = module { registerRemoteSource() }
private val repositoryModule = module { registerRepository() }

private fun Module.registerRemoteSource() {
    // With single, Koin creates one instance on first request and reuses it afterwards.
    single<UserInfoRemoteDataSource> { createRemoteSource() }
}

private fun Scope.createRemoteSource(): UserInfoRemoteDataSource {
    return UserInfoRemoteDataSourceImpl(
        client = get(),
    )
}

private fun Module.registerRepository() {
    single<UserInfoRepository> { createRepository() }
}

private fun Scope.createRepository(): UserInfoRepository {
    // UserSource and the IO dispatcher are not declared in this list, so they must already be
    // loaded into Koin; otherwise get() fails at resolution.
    return UserInfoRepositoryImpl(
        remote = get(),
        local = get(),
        ioDispatcher = get(named(DispatcherQualifier.IO)),
    )
}

/**
 * NetworkModules.modules are bundled here so the HttpClient needed by createRemoteSource can be resolved.
 */
val modules: List<Module> = NetworkModules.modules + remoteModule + repositoryModule
