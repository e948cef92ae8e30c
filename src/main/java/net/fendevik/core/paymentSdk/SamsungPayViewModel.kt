/*
 * Owns the repository and Samsung Pay state; module helpers write mutableState, while other code
 * reads only the read-only state.
 */
package net.fendevik.core.paymentSdk

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SamsungPayViewModel(
	val paymentRepository: PaymentRepository
) : ViewModel() {

	internal val mutableState = MutableStateFlow(SamsungPayState())

	val state = mutableState.asStateFlow()

}
