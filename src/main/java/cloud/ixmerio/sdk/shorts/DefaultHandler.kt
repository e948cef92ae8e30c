/*
 * A handler that behaves exactly like IxmeRioShortformHandler, because every override only calls
 * super. The event, share, error and lifecycle callbacks therefore do nothing, and both click
 * listeners stay null. IxmeRioShortformHandler.copy returns an instance of this class. The
 * constructor is internal, so only code in this module can create one.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

internal class DefaultHandler internal constructor()  : IxmeRioShortformHandler() {

    override fun onShortsAttached(data: IxmeRioShortformData) {
        super.onShortsAttached(data)
    }

    override fun onShortsDetached(data: IxmeRioShortformData) {
        super.onShortsDetached(data)
    }

    override fun onEvent(
        context: Context,
        callback: ShortformCallback?,
        command: String,
        payload: Map<String, Any>
    ) {
        super.onEvent(context, callback, command, payload)
    }

    override fun onError(context: Context, error: IxmeRioCommonError) {
        super.onError(context, error)
    }

    override fun onShare(context: Context, url: String) {
        super.onShare(context, url)
    }

    override fun onShare(context: Context, data: IxmeRioShortformShareData) {
        super.onShare(context, data)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The base getter returns null, so this handler offers no product or banner click listener.
     */
    override val onClickProductListener: IxmeRioShortformProductListener?
        get() = super.onClickProductListener

    override val onClickBannerListener: IxmeRioShortformUrlListener?
        get() = super.onClickBannerListener


}
