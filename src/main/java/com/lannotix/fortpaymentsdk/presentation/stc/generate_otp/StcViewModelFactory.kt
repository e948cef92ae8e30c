/*
 * Creates the three STC view models through one factory that holds a single StcRepository. Each
 * creation wraps that repository in new use-case instances. A class that matches no branch ends in
 * an exception.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GetCustomerAccountUseCase
import com.lannotix.fortpaymentsdk.domain.usecase.stc.StcPurchaseUseCase
import com.lannotix.fortpaymentsdk.presentation.stc.pay.StcPayViewModel
import com.lannotix.fortpaymentsdk.presentation.stc.stc_token.RepeatStcViewModel

internal class StcViewModelFactory(private val stcRepository: StcRepository) :
	ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		when {
			// isAssignableFrom also matches supertypes, so a request for a supertype such as
			// ViewModel itself returns StcGenerateOtpViewModel. The branch order therefore decides
			// which model wins.
			modelClass.isAssignableFrom(StcGenerateOtpViewModel::class.java) -> {
				return StcGenerateOtpViewModel(GenerateOtpUseCase(stcRepository)) as T
			}
			modelClass.isAssignableFrom(RepeatStcViewModel::class.java) -> {
				// Both use cases wrap the same repository instance.
				return RepeatStcViewModel(
					GetCustomerAccountUseCase(stcRepository),
					GenerateOtpUseCase(stcRepository)
				) as T
			}
			modelClass.isAssignableFrom(StcPayViewModel::class.java) -> {
				return StcPayViewModel(StcPurchaseUseCase(stcRepository)) as T
			}
		}
		// Reached for any class that none of the branches can be assigned to.
		throw IllegalArgumentException("Unable to construct viewmodel")
	}
}
