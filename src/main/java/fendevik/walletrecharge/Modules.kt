/*
 * Declares the wallet recharge and OTP definitions for Koin. Every definition is a factory, so
 * each lookup builds a new instance and each view model gets its own new repository.
 */
package fendevik.walletrecharge

import fendevik.walletrecharge.data.repository.WalletOtpRepositoryImp
import fendevik.walletrecharge.data.repository.WalletRechargeRepositoryImp
import fendevik.walletrecharge.presentation.WalletOtpViewModel
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object Modules {
    val repositories = module { defineRepositories() }

    val viewModels = module { defineViewModels() }

    private fun Module.defineRepositories() {
        factory { WalletRechargeRepositoryImp() }
        factory { WalletOtpRepositoryImp() }
    }

    private fun Module.defineViewModels() {
        // Looks up the concrete class, because that is the only type the factories above register.
        factory { WalletRechargeViewModel(get<WalletRechargeRepositoryImp>()) }
        factory { WalletOtpViewModel(get<WalletOtpRepositoryImp>()) }
    }
}
