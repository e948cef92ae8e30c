/*
 * An open base class for the callbacks that the shortform screens invoke. Each open method is an
 * empty no-op and both click listeners default to null, so a subclass overrides only what it
 * needs. @Keep protects the class from removal or renaming during code shrinking.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

@Keep
open class IxmeRioShortformHandler {

    open fun onShortsAttached(data: IxmeRioShortformData){}
    open fun onShortsDetached(data: IxmeRioShortformData) {}
    open fun onEvent(context: Context, callback: ShortformCallback?, command : String, payload : Map<String,Any>){}
    open fun onError(context: Context, error: IxmeRioCommonError){}
    open fun onShare(context: Context, url: String){}
    open fun onShare(context: Context, data: IxmeRioShortformShareData){}
    open fun onCreate(){}
    open fun onDestroy(){}

    open val onClickProductListener: IxmeRioShortformProductListener?
        get() = null

    open val onClickBannerListener: IxmeRioShortformUrlListener?
        get() = null

    /**
     * Returns a new DefaultHandler, so the result has only the base defaults whatever the
     * receiver's subclass.
     */
    fun copy():IxmeRioShortformHandler{
        return DefaultHandler()
    }
}
