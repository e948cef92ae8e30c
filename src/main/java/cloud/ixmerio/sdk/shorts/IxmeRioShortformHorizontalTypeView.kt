/*
 * A horizontal carousel of shortform items: a RecyclerView with a horizontal LinearLayoutManager,
 * default spacing and optional snap, fed by the base view's viewModel. submit() clears the list
 * and requests the first page; viewModel.shorts then updates the adapter, and a scroll-state
 * listener requests more pages near the end. A second scroll listener turns the visible positions
 * into playablePositionLiveData and visiblePositionLiveData according to playableType. Each page
 * response sends a COLLECTION_SHOW event and trace. These observers exist only when the context is
 * a LifecycleOwner, and per-item scroll state is kept in IxmeRioShortform's restored-holder map.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.extension.logInfo
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.CardViewType
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.PlayableType
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.ViewType
import com.google.gson.Gson

@Keep
class IxmeRioShortformHorizontalTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IxmeRioShortformBaseTypeView(
    context,
    attrs,
    defStyleAttr,
    ViewType.HORIZONTAL_TYPE1
) {
    /**
     * The layout is inflated on first access, and the init block triggers this through
     * recyclerView. Both lookups below throw if the layout lacks the expected ids.
     */
    private val view by lazy {
        inflate(context, CardViewHolder.horizontalTypeViewLayout, this)
    }

    private val recyclerView by lazy {
        view.findViewById<RecyclerView>(IxmeRioShortformIdRes.recyclerViewId)!!
    }

    private val emptyView by lazy {
        view.findViewById<View>(IxmeRioShortformIdRes.emptyViewId)!!
    }

    /**
     * This is shared by the snap helper, the scroll listeners and the save/restore methods, so all
     * of them read the same positions.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


    /**
     * After the framework restores child state, the list is reloaded from the first page through
     * submit().
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchRestoreInstanceState(container)

        if (container == null)return

        submit()
    }

    /**
     * Any other card type leaves the adapter's view type unchanged.
     */
    fun setViewType(cardViewType: CardViewType) {
        when(cardViewType) {
            CardViewType.CARD_TYPE0 -> adapter.setViewType(ViewType.HORIZONTAL_TYPE0)
            CardViewType.CARD_TYPE1 -> adapter.setViewType(ViewType.HORIZONTAL_TYPE1)
            CardViewType.CARD_TYPE2 -> adapter.setViewType(ViewType.HORIZONTAL_TYPE2)
            else -> {}
        }
    }

    /**
     * Without a client from IxmeRioCommon, nothing is cleared or requested. The limit falls back
     * to 10, and a null cursor starts from the first page.
     */
    override fun submit() {
        val ixmeRioClient = IxmeRioCommon.getAccessKey()
        if (ixmeRioClient != null) {
            // Existing items are cleared only when a request will follow.
            clear()
            viewModel.loadShorts(
                collectionId = shortsCollectionId,
                count = IxmeRioNetwork.getShortformConfig()?.sdk?.listApiInitializeCount ?: 10,
                startReference = null,
                shuffleOverride = null,
                shuffle = true,
                tags = getHashTags(),
                tagSearchOperator = tagSearchOperator,
                brands = getBrand(),
                skus = skus,
            )
        }

    }

    /**
     * Read once at construction and reused for every trace this view sends.
     */
    private val ixmerioSessionId = IxmeRioCommon.getIxmerioSessionId()

    private val pagerSnapHelper = HorizontalPagerSnapHelper(context)


    /**
     * Read by the scroll listener: with CENTER playback, snapping makes the first fully visible
     * item the playable one.
     */
    private var isSnap = false
    fun enableSnap(){
        isSnap = true
        pagerSnapHelper.attachToRecyclerView(recyclerView)
    }

    fun disableSnap(){
        isSnap = false
        pagerSnapHelper.attachToRecyclerView(null)
    }

    /**
     * Records the default decoration so that addItemDecoration can remove it later.
     */
    private fun itemDecoration() = SpacingItemDecoration().also{
        itemDecoration = it
    }

    private var itemDecoration : RecyclerView.ItemDecoration?= null

    /**
     * 외부에서 ItemDecoration 을 추가할 때 사용합니다. 기존에 추가된 ItemDecoration 은 제거됩니다.
     * @param decor RecyclerView.ItemDecoration
     */
    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        itemDecoration?.let{
            recyclerView.removeItemDecoration(it)
        }
        itemDecoration = decor
        recyclerView.addItemDecoration(decor)
    }


    /**
     * Stores the layout manager's scroll state under the host's lifecycleScope string plus the
     * item's string, so equal data under another host gets its own entry. The context must be a
     * LifecycleOwner, or the cast throws.
     */
    fun onViewRecycled(data: Any) {
        IxmeRioShortform.getRestoredHolderMap()[(context as LifecycleOwner).lifecycleScope.toString() + data.toString()] = layoutManager.onSaveInstanceState()
    }

    /**
     * Restores the state saved by onViewRecycled for the same key; if there is no entry, nothing
     * happens.
     */
    fun onBindViewHolder(data: Any) {
        (IxmeRioShortform.getRestoredHolderMap()[(context as LifecycleOwner).lifecycleScope.toString() + data.toString()] as Parcelable?)?.let(layoutManager::onRestoreInstanceState)
    }

    private val findPositionScrollListener = object : RecyclerView.OnScrollListener() {

        // The view parameter is the scrolled RecyclerView, which hides the inflated layout
        // property of the same name.
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)

            // The cases are checked in order. Position 0 fully visible wins first; FIRST, and
            // CENTER while snapping, use the first fully visible item, which can be -1 if none is
            // whole. A fully visible last item comes next. Otherwise the midpoint is used: first 3
            // and last 6 give 4.
            val visiblePostionRange = when {
                layoutManager.findFirstCompletelyVisibleItemPosition() == 0 -> layoutManager.findFirstCompletelyVisibleItemPosition()
                playableType == PlayableType.FIRST -> layoutManager.findFirstCompletelyVisibleItemPosition()
                playableType == PlayableType.CENTER && isSnap -> layoutManager.findFirstCompletelyVisibleItemPosition()
                layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1 -> layoutManager.findLastCompletelyVisibleItemPosition()
                else -> {
                    (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2
                }
            }

            // ALL produces a range; every other type produces the single position above.
            val visiblePositionRangeList : List<Int> = when(playableType) {
                PlayableType.ALL -> {
                    val start = when {
                        else -> {
                            val firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())

                            if (firstView == null) {
                                layoutManager.findFirstVisibleItemPosition()
                            } else {
                                // Skips the first item once more than two-thirds of it is off the
                                // left edge. Example: width 300 at x -250 gives 200 - 250 < 0.
                                if(firstView.width * 2 / 3 + firstView.x < 0) {
                                    layoutManager.findFirstCompletelyVisibleItemPosition()
                                } else {
                                    layoutManager.findFirstVisibleItemPosition()
                                }
                            }
                        }
                    }
                    val end = when{
                        else -> {
                            val lastView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
                            if (lastView == null) {
                                layoutManager.findLastVisibleItemPosition()
                            } else {
                                // Drops the last item when less than a third of it shows. Example:
                                // list width 1080, item width 300 at x 1000 gives 100 + 1000 -
                                // 1080 = 20 > 0.
                                if(lastView.width / 3 + lastView.x - view.width > 0) {
                                    layoutManager.findLastCompletelyVisibleItemPosition()
                                } else {
                                    layoutManager.findLastVisibleItemPosition()
                                }
                            }
                        }
                    }
                    (start..end).toList()
                }
                else -> {
                    listOf(visiblePostionRange)
                }
            }


            // Values are assigned only when they change, so observers do not receive the same list
            // again on every scroll pixel.
            if (playablePositionLiveData.value != visiblePositionRangeList) {
                playablePositionLiveData.value = visiblePositionRangeList
            }

            if (visiblePositionLiveData.value != visiblePositionRangeList) {
                visiblePositionLiveData.value = visiblePositionRangeList
            }

        }
    }

    init {
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        recyclerView.setItemAnimator(null)
        recyclerView.addOnScrollListener(findPositionScrollListener)
        // Runs on every scroll-state change. Example: 20 items with the last visible at 18 leaves
        // 2, which is under 3, so the next page is requested with a default size of 10.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Returns once the list has reached maxCount. A null maxCount means no
                // cap.
                if ((maxCount ?: Int.MAX_VALUE) <= adapter.currentList.size) return
                if (adapter.currentList.size - layoutManager.findLastVisibleItemPosition() < 3) {
                    viewModel.loadMorePage(IxmeRioNetwork.getShortformConfig()?.sdk?.listApiPaginationCount ?: 10, true)
                }
            }
        })
        recyclerView.addItemDecoration(itemDecoration())
        // Without a LifecycleOwner no observer is registered, so the adapter never receives a list
        // and only an error is logged.
        if (context is LifecycleOwner) {
            val lifecycle = context as LifecycleOwner
            viewModel.shorts.observe(lifecycle) { shorts ->
                val shorts = if (maxCount != null) {
                    shorts.take(maxCount!!)
                } else {
                    shorts
                }
                // Runs after the diff is applied. Every item gets a "payload" change so bound
                // holders refresh in place. While moreResponse has no value the list returns to
                // position 0; after a further page it keeps its position. INVISIBLE keeps the
                // empty view's layout space.
                adapter.submitList(shorts) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload")
                    if (viewModel.moreResponse.value == null) layoutManager.scrollToPositionWithOffset(0, 0)
                    emptyView.visibility = if (adapter.currentList.isEmpty()) VISIBLE else INVISIBLE
                }
            }

            // Typed SDK errors go to the handler; anything else is only logged.
            viewModel.error.observe(lifecycle) {
                (it as? IxmeRioCommonError)?.let { error ->
                    handler.onError(
                        context, error
                    )
                } ?: logInfo(it.toString())
            }

            viewModel.loading.observe(lifecycle) {

            }

            // The first page sends the event to the handler and a trace carrying the non-null
            // shortsIds and the current filter, both as Gson JSON.
            viewModel.response.observe(lifecycle) { response ->
                handler.onEvent(context, null, "COLLECTION_SHOW", IxmeRioShortformMessageTemplateInNative(
                    "HORIZONTAL").toMap())

                viewModel.sendEventTrace(
                    srn = response.srn, eventName = "COLLECTION_SHOW", eventType = "VIEW", eventCategory = "COLLECTION"
                    , ixmerioSessionId = ixmerioSessionId
                    , values = listOf(
                        "HORIZONTAL",
                    getViewTypeToString(),
                        Gson().toJson(response.shortsList?.mapNotNull{ it.shortsId}),
                        Gson().toJson(IxmeRioShortformCollectionData(
                        shortsCollectionId = shortsCollectionId,
                        tags = getHashTags(),
                        tagSearchOperator = tagSearchOperator,
                        brands = getBrand(),
                        skus = skus,
                        shuffle= viewModel.shuffle,
                    ))
                    ))
            }

            // Each further page sends the same event and trace, so a paginated collection reports
            // COLLECTION_SHOW more than once.
            viewModel.moreResponse.observe(lifecycle) { response ->
                handler.onEvent(context, null, "COLLECTION_SHOW", IxmeRioShortformMessageTemplateInNative(
                    "HORIZONTAL").toMap())

                viewModel.sendEventTrace(
                    srn = response.srn, eventName = "COLLECTION_SHOW", eventType = "VIEW", eventCategory = "COLLECTION"
                    , ixmerioSessionId = ixmerioSessionId
                    , values = listOf(
                        "HORIZONTAL",
                        getViewTypeToString(),
                        Gson().toJson(response.shortsList?.mapNotNull{ it.shortsId}),
                        Gson().toJson(
                            IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                tags = getHashTags(),
                                tagSearchOperator = tagSearchOperator,
                                brands = getBrand(),
                                skus = skus,
                                shuffle= viewModel.shuffle,
                            )
                        )
                    ))
            }


            // One observer is added per view instance, each calling clearRestoredHolder on
            // destroy.
            lifecycle.lifecycle.addObserver(DestroyLifecycleObserver())
        } else {
            Log.e(
                "IxmeRioShortform", IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY.toString()
            )
        }
    }

    /**
     * Changing this takes effect only on the next onScrolled call.
     */
    private var playableType = PlayableType.FIRST

    fun setPlayableType(playableType: PlayableType) {
        this.playableType = playableType
    }



    /**
     * Detaching the position listener stops the playable and visible positions from updating until
     * enablePlayVideos runs.
     */
    override fun disablePlayVideos() {
        clear()
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        this.onViewDetachedFromWindow()
    }

    override fun enablePlayVideos() {
        clear()
        this.onViewAttachedToWindow()
        // Recomputes positions at once without waiting for a scroll; the dx and dy values are not
        // used by the listener.
        findPositionScrollListener.onScrolled(recyclerView, recyclerView.scrollX, recyclerView.scrollY)
        // Removing before adding keeps the listener registered only once even if this is called
        // twice.
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        recyclerView.addOnScrollListener(findPositionScrollListener)
    }

    override fun scrollToTop(isSmooth: Boolean) {
        if (!isSmooth) {
            layoutManager.scrollToPositionWithOffset(0, 0)
        } else {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        recyclerView.isNestedScrollingEnabled = enabled
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
        // A suppressed layout also ignores scroll requests until it is re-enabled.
        recyclerView.suppressLayout(!isEnabled)
    }

    /**
     * IxmeRioShortformCollectionData을 전달하면서 IxmeRioShortformView를 갱신합니다.
     * @param shortsCollectionData IxmeRioShortformCollectionData
     * @param response IxmeRioShortformCollectionResponse
     */
    fun submit(shortsCollectionData: IxmeRioShortformCollectionData?, response: IxmeRioShortformCollectionResponse) {
        viewModel.applyCollection(shortsCollectionData, response)
    }
}
