package net.fendevik.core.paymentSdk

import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object PaymentSdkModules {

    /**
     * A single PaymentSdkManager instance is shared by everything resolved from these modules.
     */
    private val paymentManagerModule: Module = module {
        single<PaymentSdkManager> {
            PaymentManagerImpl(get())
        }
    }

    private val paymentRepositoryModule: Module = module {
        // The IO dispatcher is looked up by the DispatcherQualifier.IO name, so a dispatcher must
        // be registered under that qualifier.
        single<PaymentRepository> {
            PaymentRepository(
                samsungPaySource = get(),
                context = androidContext(),
                json = get(),
                ioDispatcher = get(named(DispatcherQualifier.IO))
            )
        }
    }

    private val errorFormatterModule: Module = module {
        single<PaymentSdkListener> {
            PaymentErrorFormatterImpl(context = androidContext())
        }
    }

    private val viewModelModule: Module = module {
        viewModel {
            SamsungPayViewModel(paymentRepository = get())
        }
    }

    /**
     * The full list to load into Koin: the core module (Json and the dispatchers), then
     * errorFormatterModule and the other three.
     */
    val modules: List<Module> = coreModule.plus(
        errorFormatterModule
    ) + paymentManagerModule + paymentRepositoryModule + viewModelModule
}
