/*
 * A detail screen that plays a swipe feed built from a given list of short ids. createIntent
 * stores the ids data in a companion map keyed by session id and registers the handler. When the
 * activity starts, it reads that data back through its own ixmerioSessionId and removes it in
 * onDestroy. onCreate configures the feed view and watches for successful initialization to send a
 * show trace. onPlayerReady submits the ids, and onDestroy sends a dismiss trace for the item
 * being shown.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import java.util.HashMap

class IxmeRioShortformDetailTypeForIdsActivity : IxmeRioShortformDetailTypeBaseActivity() {
    /**
     * The data is read from the registry, not from the intent extra. It is resolved lazily on
     * first use, which is the setReferrer call in onCreate after super.onCreate. If no entry
     * exists for this session id, the value is null.
     */
    private val shortformIdsData by lazy {
        idsDataRegistry[ixmerioSessionId]
    }

    override fun onPlayerReady() {
        // The view is submitted in either case. Missing ids still produce a submit call, with an
        // empty list and no current id.
        shortformIdsData?.ids?.let { ids ->
            fullSwipeFeedView.submit(ids, shortformIdsData?.currentId)
        } ?: run {
            fullSwipeFeedView.submit(emptyList(), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullSwipeFeedView.setReferrer(shortformIdsData?.referrer)
        fullSwipeFeedView.setIxmerioSessionId(ixmerioSessionId)
        fullSwipeFeedView.setHandler(getHandler())
        // A suspend-style more listener takes precedence over a future-style one. If neither is
        // set, or the ids data is null, the view receives no ids data.
        if(shortformIdsData!=null){
            if(IxmeRioShortform.moreSuspendListener!=null){
                fullSwipeFeedView.setShortformIdsData(shortformIdsData!!, IxmeRioShortform.moreSuspendListener!!)
            }else if(IxmeRioShortform.moreFutureListener!=null){
                fullSwipeFeedView.setShortformIdsData(shortformIdsData!!, IxmeRioShortform.moreFutureListener!!)
            }
        }

        // The observer is bound to this activity's lifecycle, so a show trace is sent for each
        // successful initialization while the activity is active.
        fullSwipeFeedView.initializeSuccessLiveData.observe(this){
            sendShowEventTrace(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy property has already cached its value, so removing the shared entry frees the
        // registry without affecting this instance.
        idsDataRegistry.remove(ixmerioSessionId)
        // getOrNull turns an out-of-range index, such as any index into an empty list, into null,
        // and then no dismiss trace is sent.
        fullSwipeFeedView.getShortsList()
            .getOrNull(fullSwipeFeedView.getCurrentIndex())
            ?.srn?.let { srn ->
                fullSwipeFeedView.sendEventTrace(
                    srn,
                    "DETAIL_ON_PLAYER_DISMISS",
                    "VIEW",
                    "DETAIL",
                    referrerData = ixmerioSessionId
                )
            }
    }

    /**
     * The first item in the loaded response is treated as the shown item, whatever the current
     * index is.
     */
    private fun sendShowEventTrace(it: IxmeRioShortformCollectionResponse){
        it.shortsList
            ?.firstOrNull()
            ?.srn?.let { srn ->
                fullSwipeFeedView.sendEventTrace(
                    srn,
                    "DETAIL_ON_PLAYER_SHOW",
                    "VIEW",
                    "DETAIL",
                    referrerData = ixmerioSessionId
                )
            }
    }

    companion object {
        // ids data handed over to the activity, keyed by session id
        private val idsDataBySession: HashMap<String?, IxmeRioShortformIdsData> = hashMapOf()
        val idsDataRegistry get() = idsDataBySession
        fun createIntent(
            context: Context,
            shortformIdsData: IxmeRioShortformIdsData,
            handler: IxmeRioShortformHandler?,
            ixmerioSessionId: String?
        ): Intent{
            if(handler!=null){
                // A null handler leaves any earlier registration for this session id unchanged.
                handlers[ixmerioSessionId] = handler
                IxmeRioShortform.setHandler2(handler)
            }
            // The write happens when the intent is built, before the activity exists, so the
            // activity can find it in onCreate.
            idsDataRegistry[ixmerioSessionId]=shortformIdsData
            return Intent(
                context,
                IxmeRioShortformDetailTypeForIdsActivity::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_shortform_ids", shortformIdsData)
                .putExtra("extra_ixmerio_session_id", ixmerioSessionId)
        }

        fun launch(
            context: Context,
            shortformIdsData: IxmeRioShortformIdsData,
            handler: IxmeRioShortformHandler?,
            ixmerioSessionId: String?
        ) {
            // The options are used once and then cleared, so later launches do not reuse them.
            val activityOptionsCompat = IxmeRioShortform.getActivityOptionsCompat()
            if(activityOptionsCompat!=null){
                context.startActivity(createIntent(context,shortformIdsData,handler,ixmerioSessionId),activityOptionsCompat.toBundle() )
                // reset after use
                IxmeRioShortform.setActivityOptionsCompat(null)
            }else{
                context.startActivity(createIntent(context,shortformIdsData,handler,ixmerioSessionId))
            }


        }
    }


}
