/*
 * Sends conversion, player-trace and shortform-trace events in the background, each call launching
 * its own IO coroutine with a new IxmeRioEventServiceImpl. For a conversion, the caller's data is
 * joined with identifiers read from IxmeRioCommon into an IxmeRioEventRequest, while trace
 * requests are sent exactly as the caller built them. Callers get no result or error back, because
 * each send catches every Throwable. The nested enums give fixed JSON names for event type and
 * event category.
 */
package cloud.ixmerio.sdk.network

import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioEventRequest
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class IxmeRioEvent {

    companion object{


        /**
         * This returns at once. Building and sending happen on an IO coroutine, and any failure
         * there is silently dropped, including one while reading IxmeRioCommon values.
         */
        fun sendConversionEvent(data : IxmeRioConversionData){
            // No Job is returned, so the caller cannot cancel or await the send.
            CoroutineScope(Dispatchers.IO).launch{
                try {
                        val service = IxmeRioEventServiceImpl()
                        // The IxmeRioCommon values and the timestamp are read when the coroutine
                        // runs, not when sendConversionEvent is called. The whole data object,
                        // including products and the custom map, is also serialized into the data
                        // string.
                        val request = IxmeRioEventRequest(
                            anonId = IxmeRioCommon.getAnonId(),
                            data = Gson().toJson(data),
                            "SDK",
                            mallId = IxmeRioCommon.getCeId(),
                            adIdentifier = IxmeRioCommon.getAdIdentifier(),
                            os = "a",
                            products = data.products?.map {
                                it.toRequest()
                            },
                            referrer = data.referrer,
                            type = data.type,
                            userId = IxmeRioCommon.getUserId(),
                            orderId = data.orderId,
                            timestamp = System.currentTimeMillis()
                        )
                        service.conversion(request)
                }catch (e : Throwable){
                }
            }
        }


        /**
         * Follows the same fire-and-forget pattern, but the request is sent as given, with no
         * identifiers added.
         */
        fun sendPlayerEventTrace(request : IxmeRioPlayerEventTraceRequest){
            CoroutineScope(Dispatchers.IO).launch{
                try {
                    val service = IxmeRioEventServiceImpl()
                    service.sendPlayerEventTrace(request)
                }catch (e : Throwable){
                }
            }
        }

        fun sendShortformEventTrace(request : IxmeRioShortformEventTraceRequest){
            CoroutineScope(Dispatchers.IO).launch{
                try {
                    val service = IxmeRioEventServiceImpl()
                    service.sendShortformEventTrace(request)
                }catch (e : Throwable){
                }
            }
        }
    }


    /**
     * The serialized names equal the constant names, so Gson writes "SYSTEM" and "USER".
     */
    @Keep
    enum class EventType {
        @SerializedName("SYSTEM") SYSTEM,
        @SerializedName("USER") USER
    }

    @Keep
    enum class EventCategory {
        @SerializedName("DETAIL_PLAYER") DETAIL_PLAYER,
        @SerializedName("PREVIEW") PREVIEW,
        @SerializedName("PIP") PIP
    }
}
