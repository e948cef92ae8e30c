package cloud.ixmerio.sdk.shorts

import android.content.Context
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.extension.logInfo

/**
 * context and adapter must be assigned before a IxmeRioCommonError arrives, or reading them
 * throws UninitializedPropertyAccessException.
 */
class VideoErrorListener: (Throwable)->Unit {
    lateinit var context: Context
    lateinit var adapter: ShortformViewHost
    override fun invoke(it: Throwable) {
        if(it is IxmeRioCommonError){
            adapter.handler.onError(context, it)
        }else{
            // Other errors are only logged and never reach the handler.
            logInfo(it.toString())
        }
    }
}
