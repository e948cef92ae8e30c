/*
 * Builds the auth feature's Koin module list: the imported network, user info, flagvent, config
 * and notifications modules, plus three local modules for remote sources, repositories and view
 * models. Each provider binds its result under the interface type it declares. Definitions are
 * lazy, so a dependency fetched with get() only has to be loaded by the time it is first resolved.
 */
package net.fendevik.feature.auth.common.di

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.NetworkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.userinfo.common.di.modules as userInfoModules
import net.fendevik.core.utils.configModule
import net.fendevik.core.utils.notificationsModule
import net.fendevik.feature.auth.AuthRemoteDataSourceImpl
import net.fendevik.feature.auth.RemoteLoginSourceImpl
import net.fendevik.feature.auth.RemoteLoginSource
import net.fendevik.feature.auth.RemoteRegisterSource
import net.fendevik.feature.auth.RemoteResetPasswordSource
import net.fendevik.feature.auth.CountdownViewModel
import net.fendevik.feature.auth.FeatureFlagViewModelFactory
import net.fendevik.feature.auth.ForgotPasswordViewModelFactory
import net.fendevik.feature.auth.LoginRepository
import net.fendevik.feature.auth.LoginViewModelFactory
import net.fendevik.feature.auth.PasswordLoginViewModelFactory
import net.fendevik.feature.auth.PasswordResetApi
import net.fendevik.feature.auth.RegisterFormViewModelFactory
import net.fendevik.feature.auth.RegisterRepository
import net.fendevik.feature.auth.RegisterViewModelFactory
import net.fendevik.feature.auth.RegisterViewModelFactory2
import net.fendevik.feature.auth.ResetPasswordRepository
import net.fendevik.feature.auth.ResetPasswordViewModelFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AuthModules {
	/**
	 * Computed once, on first access to the object, so every getModules call returns the same
	 * module instances.
	 */
	private val modules: List<Module> =
		run {
			val dataSourceModule =
				module {
					// The module is passed both as receiver and as argument; the helpers register
					// through the argument.
					registerDataSources(this)
				}
			val useCaseModule =
				module {
					registerUseCases(this)
				}

			val componentsModule =
				module {
					registerFeatureComponents(this)
				}

			NetworkModules.modules +
				userInfoModules + flagventModules +
				configModule + notificationsModule +
				dataSourceModule +
				useCaseModule +
				componentsModule
		}

	/**
	 * Binds each remote source as a singleton under its interface: RemoteLoginSource,
	 * RemoteRegisterSource and RemoteResetPasswordSource.
	 */
	private fun Module.registerDataSources(
		scope: Module,
	) {
		// The two get() calls resolve HttpClient and NetworkConfig by type from the loaded
		// modules.
		scope.single { provideAuthApi(get(), get()) }
		scope.single { provideAuthRemoteSource(get()) }
		scope.single { provideSessionApi(get()) }
	}

	private fun Scope.provideAuthApi(
		httpClient: HttpClient,
		config: NetworkConfig,
	): RemoteLoginSource =
		RemoteLoginSourceImpl(httpClient, config)

	/**
	 * Registers the login, register and reset-password repositories as singletons, each fed by the
	 * matching remote source above.
	 */
	private fun Module.registerUseCases(
		scope: Module,
	) {
		scope.single { provideAuthRepository(get()) }
		// The dispatcher is looked up under the IO qualifier, not by type alone.
		scope.single { provideLoginUseCase(get(), get(named(DispatcherQualifier.IO))) }
		scope.single { provideSessionUseCase(get(), get(named(DispatcherQualifier.IO))) }
	}

	private fun Scope.provideAuthRemoteSource(
		httpClient: HttpClient,
	): RemoteRegisterSource =
		AuthRemoteDataSourceImpl(httpClient)

	private fun Scope.provideSessionApi(
		httpClient: HttpClient,
	): RemoteResetPasswordSource =
		PasswordResetApi(httpClient)

	/**
	 * Only the remote source is passed in; the local user source, notification manager and IO
	 * dispatcher are resolved from the scope inside.
	 */
	private fun Scope.provideAuthRepository(
		api: RemoteLoginSource,
	): LoginRepository =
		LoginRepository(
			remoteLoginSource = api,
			localUserSource = get(),
			notificationManager = get(),
			ioDispatcher = get(named(DispatcherQualifier.IO)),
		)

	private fun Scope.provideLoginUseCase(
		remoteSource: RemoteRegisterSource,
		ioDispatcher: CoroutineDispatcher,
	): RegisterRepository =
		RegisterRepository(remoteSource, ioDispatcher)

	private fun Scope.provideSessionUseCase(
		api: RemoteResetPasswordSource,
		ioDispatcher: CoroutineDispatcher,
	): ResetPasswordRepository =
		ResetPasswordRepository(api, ioDispatcher)

	private fun Module.registerFeatureComponents(
		scope: Module,
	) {
		// Each factory is created fresh per resolution and invoked with the scope and the
		// parameters given at injection.
		scope.viewModel { FeatureFlagViewModelFactory().invoke(this, it) }
		scope.viewModel { LoginViewModelFactory().invoke(this, it) }
		scope.viewModel { RegisterViewModelFactory().invoke(this, it) }
		scope.viewModel { PasswordLoginViewModelFactory().invoke(this, it) }
		scope.viewModel { RegisterFormViewModelFactory().invoke(this, it) }
		scope.viewModel { RegisterViewModelFactory2().invoke(this, it) }
		scope.viewModel { ResetPasswordViewModelFactory().invoke(this, it) }
		scope.viewModel { ForgotPasswordViewModelFactory().invoke(this, it) }
		scope.viewModel {
			// Both arguments are CoroutineDispatchers, so only the Main-then-IO order matches them
			// to the constructor.
			provideAuthViewModel(
				get(named(DispatcherQualifier.Main)),
				get(named(DispatcherQualifier.IO)),
			)
		}
	}

	private fun Scope.provideAuthViewModel(
		mainDispatcher: CoroutineDispatcher,
		ioDispatcher: CoroutineDispatcher,
	): CountdownViewModel =
		CountdownViewModel(mainDispatcher, ioDispatcher)

	/**
	 * Returns the list built at initialization, with the imported modules first and the three
	 * local ones last.
	 */
	fun getModules(): List<Module> = modules
}
