/*
 * Koin definition function that builds a SamsungPayViewModel from the PaymentRepository resolved
 * in the given scope. The parameters holder is never read.
 */
package net.fendevik.core.paymentSdk

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class ViewModelInitializer : Function2<Scope, ParametersHolder, SamsungPayViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SamsungPayViewModel {
        val repository = scope.get<PaymentRepository>()
        return SamsungPayViewModel(
            repository
        )
    }
}
