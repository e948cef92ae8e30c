@file:JvmName("OtpWalletViewModelKt")

package net.fendevik.wallet.otp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

// Re-creates the provided flow whenever the trigger reports RETRYING, then resets the trigger to IDLE.
fun retryableFlow(
    retryTrigger: RetryTrigger,
    flowProvider: () -> Flow<Any>
): Flow<Any> = retryTrigger.state()
    .filter { it == RetryTrigger.State.RETRYING }
    .flatMapLatest { flowProvider() }
    .onEach { retryTrigger.state().value = RetryTrigger.State.IDLE }
