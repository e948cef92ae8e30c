/*
 * A detail screen launched from landing data. All of its settings arrive as intent extras written
 * by createIntent and are read lazily. onCreate passes shuffle mode, start position, related data,
 * referrer, session id, an internal more-loading task and the handler to the feed view. It also
 * observes initialization to send a show trace. onPlayerReady submits the landing data. onDestroy
 * asks the bridge for the preview again when the screen was entered from preview, then sends a
 * dismiss trace for the current item.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse

class IxmeRioShortformDetailTypeNormalActivity : IxmeRioShortformDetailTypeBaseActivity() {

    /**
     * From API 33, the typed getParcelableExtra overload is used, and older versions fall back to
     * the generic form. Both return null when the extra is missing.
     */
    private val landingData by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "extra_landing_data",
                IxmeRioShortformRequiredLandingData::class.java
            )
        } else {
            intent.getParcelableExtra<IxmeRioShortformRequiredLandingData>(
                "extra_landing_data"
            )
        }
    }
    /**
     * createIntent always writes this extra, so null here means the caller passed no referrer.
     */
    private val referrerData by lazy {
        intent.getStringExtra("extra_referrer_data")
    }
    /**
     * If these extras are missing, the defaults are false, 0 ms and false.
     */
    private val isEnterPreview by lazy {
        intent.getBooleanExtra("extra_is_enter_preview", false)
    }
    private val startPositionMs by lazy {
        intent.getLongExtra("extra_start_position_ms", 0L)
    }

    private val isShuffle by lazy {
        intent.getBooleanExtra("extra_is_shuffle", false)
    }

    private val relatedData by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "extra_related_data",
                IxmeRioShortformRelatedData::class.java
            )
        } else {
            intent.getParcelableExtra<IxmeRioShortformRelatedData>(
                "extra_related_data"
            )
        }
    }

    /**
     * When landing data is missing, the no-argument submit is called instead.
     */
    override fun onPlayerReady() {
        landingData?.let { nonNullLandingData ->
            fullSwipeFeedView.submit(nonNullLandingData)
        } ?: run {
            fullSwipeFeedView.submit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode is set explicitly in both directions, so the view never keeps a previous
        // shuffle state.
        if(isShuffle) fullSwipeFeedView.enableShuffle()
        else fullSwipeFeedView.disableShuffle()

        // With the default of 0, playback starts at the beginning.
        fullSwipeFeedView.seekToStarted(startPositionMs)
        fullSwipeFeedView.setRelatedData(relatedData)
        fullSwipeFeedView.setReferrer(referrerData)
        fullSwipeFeedView.setIxmerioSessionId(ixmerioSessionId)
        // More items come from the feed view's own internal task, not from the IxmeRioShortform
        // listeners used by the ids screen.
        fullSwipeFeedView.setMoreTask {
            fullSwipeFeedView.internalMoreTask()
        }
        fullSwipeFeedView.setHandler(getHandler())

        fullSwipeFeedView.initializeSuccessLiveData.observe(this){
            sendShowEventTrace(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge request is posted only for screens launched with isEnterPreview true, and
        // only after the base teardown has run.
        if(isEnterPreview){
            IxmeRioShortformBridgeInterface.postRequest(IxmeRioShortformCustomerSendingMessage.REQUEST_SHORTFORM_PREVIEW)
        }
        // getOrNull guards against an index outside the list, in which case no dismiss trace is
        // sent.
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
     * The first item of the loaded response is reported as shown, not the item at the current
     * index.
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

    internal companion object {
        fun createIntent(context: Context,
                         landingData: IxmeRioShortformRequiredLandingData,
                         handler: IxmeRioShortformHandler?,
                         isEnterPreview:Boolean = false,
                         startPositionMs: Long = 0L,
                         isShuffle:Boolean = false,
                         relatedData: IxmeRioShortformRelatedData? = null,
                         referrer: String? = null
        ): Intent {
            if(handler!=null){
                // The handler is keyed by the landing data's session id, the same value written
                // below as the session extra, so the activity can find it again.
                handlers[landingData.ixmerioSessionId] = handler
                IxmeRioShortform.setHandler2(handler)
            }
            // Null relatedData or referrer values are still written, so reading them later gives
            // null.
            return Intent(
                context,
                IxmeRioShortformDetailTypeNormalActivity::class.java
            )
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_landing_data", landingData)
                .putExtra("extra_ixmerio_session_id", landingData.ixmerioSessionId)
                .putExtra("extra_is_enter_preview", isEnterPreview)
                .putExtra("extra_start_position_ms", startPositionMs)
                .putExtra("extra_is_shuffle", isShuffle)
                .putExtra("extra_related_data", relatedData)
                .putExtra("extra_referrer_data", referrer)
        }

        /**
         * referrerData is forwarded to createIntent as its referrer argument.
         */
        fun launch(context: Context,
                   landingData: IxmeRioShortformRequiredLandingData,
                   handler: IxmeRioShortformHandler?,
                   isEnterPreview:Boolean = false,
                   startPositionMs: Long = 0L,
                   isShuffle:Boolean = false,
                   relatedData: IxmeRioShortformRelatedData? = null,
                   referrerData: String? = null
        ){
            // If transition options are pending, they are applied to this launch and then cleared,
            // so they affect only one start.
            val activityOptionsCompat =  IxmeRioShortform.getActivityOptionsCompat()
            if(activityOptionsCompat!=null){
                context.startActivity(
                    createIntent(
                        context,
                        landingData,
                        handler,
                        isEnterPreview,
                        startPositionMs,
                        isShuffle,
                        relatedData,
                        referrerData
                    ),
                    activityOptionsCompat.toBundle()
                )
                // reset after use
                IxmeRioShortform.setActivityOptionsCompat(null)
            }else{
                context.startActivity(
                    createIntent(
                        context,
                        landingData,
                        handler,
                        isEnterPreview,
                        startPositionMs,
                        isShuffle,
                        relatedData,
                        referrerData
                    )
                )
            }


        }


    }
}
