// Stand-in for the payment gateway SDK's use-case contract (not served).
package com.lannotix.fortpaymentsdk.domain.usecase

internal interface UseCase<in I, out O> {
    fun execute(request: I): O
}
