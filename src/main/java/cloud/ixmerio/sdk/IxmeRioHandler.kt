/*
 * Defines the host app's hook for SDK events. Subclasses must implement navigation, and every
 * other hook except handleShare is an empty default they may override. Custom actions and coupon
 * downloads receive an IxmeRioHandlerCallback for sending results back, and sharing has built-in
 * behaviour.
 */
package cloud.ixmerio.sdk

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import org.json.JSONObject

@Keep
abstract class IxmeRioHandler {
    abstract fun handleNavigation(context: Context, url: String)

    /**
     * This overload takes the payload as a raw string and does nothing by default. The JSONObject
     * overload never forwards to it.
     */
    @Deprecated("Use handleCustomAction with a JSONObject payload")
    open fun handleCustomAction(
        context: Context,
        id: String,
        type: String,
        payload: String,
        callback: IxmeRioHandlerCallback
    ) {
    }

    open fun handleCustomAction(
        context: Context,
        id: String,
        type: String,
        payload: JSONObject,
        callback: IxmeRioHandlerCallback
    ) {
    }

    open fun handleDownloadCoupon(context: Context, couponId: String, callback: IxmeRioHandlerCallback) {
    }

    open fun onReceivedCommand(context: Context, command: String, data: JSONObject) { }

    open fun onSetUserName(jsonObject: JSONObject) { }

    open fun onCampaignInfo(campaignInfo: JSONObject) { }

    @Deprecated("Use onEvent(context, data)")
    open fun log(data: IxmeRioLog.Data) { }

    open fun onEvent(context: Context, data: IxmeRioLog.Data) { }

    open fun onError(context: Context, error: IxmeRioCommonError) { }
    @Deprecated("Use onError(context, error)")
    open fun onError(context: Context, code: String, message: String) { }

    /**
     * A non-empty url is sent as text/plain through an ACTION_SEND chooser started from the given
     * context. A null or empty url instead reports NOT_INITIALIZED_SHARE_URL through both onError
     * overloads, so overriders of either overload see it.
     */
    open fun handleShare(context: Context, data: IxmeRioPlayerShareData) {
        val text = data.url
        if(!text.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, data.url)
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, null))
        } else {
            onError(context, IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_SHARE_URL))
            // The deprecated overload gets the code as a string. If the error carries no message,
            // this call is skipped.
            onError(context, IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_SHARE_URL).code.toString(), IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_SHARE_URL).message ?: return)
        }
    }

    open fun onChangeCampaignStatus(context: Context, campaignStatus: String) {

    }

    open fun onChangedPlayerStatus(isPipMode: Boolean, playerLifecycle: IxmeRio.PlayerLifecycle) {

    }
}
