/*
 * Wraps a SamsungPayRequest as a SamsungPayEvents value carrying that request.
 */
package net.fendevik.core.paymentSdk

import net.fendevik.core.paymentSdk.presentation.ui.samsung.model.SamsungPayRequest

class DataEvent(
    val data: SamsungPayRequest
) : SamsungPayEvents
