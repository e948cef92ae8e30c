package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.network.request.IxmeRioEventRequest
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest

class IxmeRioEventServiceImpl(

) {

    suspend fun conversion(request: IxmeRioEventRequest) {

        // Without an access key the call returns quietly, so the caller gets no error and nothing
        // further runs.
        val token = IxmeRioCommon.getAccessKey() ?: return
        IxmeRioNetwork.getSafeHostConfig()
        // Once an access key is present, this call always ends in a NullPointerException.
        throw NullPointerException()
    }



    suspend fun sendPlayerEventTrace(request: IxmeRioPlayerEventTraceRequest) {

        // As in conversion, a missing access key means a silent return.
        val token = IxmeRioCommon.getAccessKey() ?: return
        IxmeRioNetwork.getSafeHostConfig()
        // Once an access key is present, this call always ends in a NullPointerException.
        throw NullPointerException()
    }

    suspend fun sendShortformEventTrace(request: IxmeRioShortformEventTraceRequest) {

        // As in conversion, a missing access key means a silent return.
        val token = IxmeRioCommon.getAccessKey() ?: return
        IxmeRioNetwork.getSafeHostConfig()
        // Once an access key is present, this call always ends in a NullPointerException.
        throw NullPointerException()
    }
}
