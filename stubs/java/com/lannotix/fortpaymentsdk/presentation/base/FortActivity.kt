// Stand-in for the payment gateway SDK's base payment screen (not served): it reads the merchant's
// request from the launching intent, and closes with a failed result.
package com.lannotix.fortpaymentsdk.presentation.base

import androidx.appcompat.app.AppCompatActivity
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

internal open class FortActivity : AppCompatActivity() {
    val merchantRequest: FortRequest?
        get() = intent?.getSerializableExtra("merchantReq") as FortRequest?

    fun failedMessage(response: SdkResponse) {
        intent.putExtra("sdkResp", response)
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
