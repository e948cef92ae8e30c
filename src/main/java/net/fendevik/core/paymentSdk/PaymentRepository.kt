package net.fendevik.core.paymentSdk

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/**
 * Holds the dependencies that PaymentManagerImpl reads. samsungPaySource puts a failed payment's
 * codes into words.
 */
class PaymentRepository(
    val samsungPaySource: PaymentSdkListener,
    val context: Context,
    val json: Json,
    val ioDispatcher: CoroutineDispatcher
)
