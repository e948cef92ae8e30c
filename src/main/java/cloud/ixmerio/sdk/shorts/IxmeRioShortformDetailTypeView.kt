/*
 * Shows one shortform per page in a vertical RecyclerView, with a PagerSnapHelper snapping each
 * swipe to a page. When a scroll comes to rest, the snapped position becomes currentIndex and is
 * published as the playable and visible position. Shortforms arrive through viewModel.shorts,
 * which init observes: each list goes to the adapter, and on a first load the view jumps to the
 * starting shortform. moreTask controls paging near the end of the list: submit() installs
 * collection paging, and setShortformIdsData installs id paging through a host listener. The
 * scroll listener is attached only between enablePlayVideos and disablePlayVideos.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.extension.logInfo
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The full-swipe shortform feed: one shortform per page, swiped vertically, each playing full
 * screen under its shortform page. The detail screens show it, and a host app can embed it: set a
 * handler, call submit() and enable playback while it is on screen.
 */
@Keep
class IxmeRioShortformDetailTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IxmeRioShortformBaseTypeView(context, attrs, defStyleAttr, IxmeRioShortform.ViewType.DETAIL_TYPE) {

    private val recyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val snapHelper = PagerSnapHelper()
    /**
     * The page last selected. It starts at 0, and enablePlayVideos selects it again when playback
     * resumes.
     */
    private var currentIndex = 0
    /**
     * Sent with every sendEventTrace call. setIxmerioSessionId replaces it only with a non-null
     * value.
     */
    private var ixmerioSessionId: String = IxmeRioCommon.getIxmerioSessionId()
    /**
     * Stays null until submit() or setShortformIdsData sets it. The landing and id submits never
     * set it, so without an earlier task, reaching the end of the list loads nothing.
     */
    private var moreTask: (() -> Unit)? = null
    private var idsData: IxmeRioShortformIdsData? = null
    private var moreSuspendListener: IxmeRioShortformMoreSuspendListener? = null
    private var moreFutureListener: IxmeRioShortformMoreFutureListener? = null
    /**
     * Set to false once a more-listener reports hasMore false, after which moreIds stops asking.
     */
    private var hasMoreIds = true
    /**
     * Blocks overlapping listener requests. The coroutine's completion clears it, whether the
     * request finished, returned early, failed or was cancelled.
     */
    private var moreIdsLoading = false

    /** The first page once it has loaded. */
    val initializeSuccessLiveData: LiveData<IxmeRioShortformCollectionResponse>
        get() = viewModel.response

    /** True when the first page could not be loaded. */
    val initializeErrorLiveData: LiveData<Boolean>
        get() = viewModel.failed

    private val pageScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acts only once a swipe or fling has settled, so positions passed through on the way
            // are never selected.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // findSnapView returns null when there is no page to snap to, for example an empty
            // list, and then nothing is selected.
            val page = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: return
            selectPage(page)
        }
    }

    init {
        // Stores the application context only if none is set yet, so the first view to be created
        // decides it.
        IxmeRioCommon.atomicContext.compareAndSet(null, context.applicationContext)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no item animator, list updates swap pages without change animations.
        recyclerView.itemAnimator = null
        snapHelper.attachToRecyclerView(recyclerView)
        // Without a LifecycleOwner context, nothing is observed, so this view never receives
        // shortforms or errors.
        val owner = context as? LifecycleOwner
        if (owner == null) {
            Log.e("IxmeRioShortform", IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY.toString())
        } else {
            viewModel.shorts.observe(owner) { shorts ->
                shortsCurrentListLiveData.value = shorts
                // The commit callback runs after the adapter has applied the new list, so the
                // scroll below can reach the new positions.
                adapter.submitList(shorts) {
                    // The jump runs only while moreResponse is null and hasPrevious is false. Any
                    // other list update leaves the scroll position alone.
                    if (viewModel.moreResponse.value == null && !viewModel.hasPrevious) {
                        val start = viewModel.firstShortsId.value
                        // The start can match either shortsId or srn. For example, a start of "b"
                        // in [a, b, c] gives page 1. A start that matches nothing gives -1, which
                        // is coerced to page 0.
                        val index = shorts.indexOfFirst { it.shortsId == start || it.srn == start }.coerceAtLeast(0)
                        layoutManager.scrollToPositionWithOffset(index, 0)
                        // force is needed because index may already equal currentIndex (for
                        // example 0 on a first load), and the early return in selectPage would
                        // otherwise skip publishing.
                        selectPage(index, force = true)
                    }
                }
            }
            // Only IxmeRioCommonError values reach the handler. Any other error is only logged.
            viewModel.error.observe(owner) { error ->
                (error as? IxmeRioCommonError)?.let { handler.onError(context, it) } ?: logInfo(error.toString())
            }
        }
    }

    /** Makes [page] the playing page and loads more shortforms when it is near the end. */
    private fun selectPage(page: Int, force: Boolean = false) {
        // Skips republishing when the same page settles again and is already the playable one. For
        // example, settling on page 3 twice publishes only once.
        if (page == currentIndex && !force && playablePositionLiveData.value == listOf(page)) return
        currentIndex = page
        playablePositionLiveData.value = listOf(page)
        visiblePositionLiveData.value = listOf(page)
        // Fires on every selection of the last two pages, not just once. With 10 items, selecting
        // page 8 or 9 triggers it. With 0 or 1 items, page 0 triggers it as well.
        if (page >= adapter.itemCount - 2) moreTask?.invoke()
    }

    fun getShortsList(): List<IxmeRioShortformData> = adapter.currentList

    fun getCurrentIndex(): Int = currentIndex

    /** Loads the collection set on this view (shortsCollectionId, tags, brands, skus). */
    override fun submit() {
        // With no access key, the error goes to the handler and the view is not cleared.
        IxmeRioCommon.getAccessKey() ?: return handler.onError(context, IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY))
        clear()
        // Keeps a task that is already installed, such as the ids task, instead of replacing it
        // with collection paging.
        if (moreTask == null) setMoreTask { internalMoreTask() }
        viewModel.loadShorts(
            collectionId = shortsCollectionId,
            shuffleOverride = null,
            shuffle = viewModel.shuffle,
            tags = getHashTags(),
            tagSearchOperator = tagSearchOperator,
            brands = getBrand(),
            skus = skus
        )
    }

    /** Loads the feed that a detail screen was opened with, starting at its shortform. */
    fun submit(landingData: IxmeRioShortformRequiredLandingData) {
        // Unlike submit(), this does not check the access key and does not install a more task.
        clear()
        viewModel.loadShorts(
            startReference = landingData.shortsId,
            collectionId = landingData.shortsCollectionId,
            shuffleOverride = null,
            shuffle = viewModel.shuffle,
            tags = landingData.tags,
            tagSearchOperator = landingData.tagSearchOperator,
            brands = landingData.brands,
            skus = landingData.skus
        )
    }

    /** Plays the given shortforms, starting at [currentId]. */
    fun submit(ids: List<IxmeRioShortformIdData>, currentId: String?) {
        clear()
        viewModel.loadShortsByIds(ids, currentId)
    }

    /** What runs when the feed nears its end: by default the next page of the collection. */
    fun setMoreTask(task: () -> Unit) {
        moreTask = task
    }

    fun internalMoreTask() {
        viewModel.loadMorePage()
    }

    /**
     * Pages through the ids screen's ids; once they are played, asks [listener] for more.
     */
    fun setShortformIdsData(data: IxmeRioShortformIdsData, listener: IxmeRioShortformMoreSuspendListener) {
        idsData = data
        moreSuspendListener = listener
        setMoreTask { moreIds() }
    }

    fun setShortformIdsData(data: IxmeRioShortformIdsData, listener: IxmeRioShortformMoreFutureListener) {
        idsData = data
        moreFutureListener = listener
        setMoreTask { moreIds() }
    }

    private fun moreIds() {
        // While the view model reports hasNext, moreInternal does the paging and no listener is
        // asked.
        if (viewModel.hasNext) return viewModel.moreInternal()
        if (!hasMoreIds || moreIdsLoading) return
        // Without a LifecycleOwner context there is no scope to launch in, so nothing loads.
        val owner = context as? LifecycleOwner ?: return
        moreIdsLoading = true
        // The completion handler resets moreIdsLoading in every outcome, so a later selection can
        // ask again.
        owner.lifecycleScope.launch {
            val more = try {
                // The suspend listener takes precedence. The future listener's get() blocks, so it
                // is called on the IO dispatcher. If no listener is set or it returns null, the
                // coroutine ends.
                moreSuspendListener?.onMore() ?: moreFutureListener?.onMore()?.let { future ->
                    withContext(Dispatchers.IO) { future.get() }
                } ?: return@launch
            } catch (e: Exception) {
                // A failed request is only logged. hasMoreIds stays true, so the next selection
                // near the end retries.
                logInfo(e.toString())
                return@launch
            }
            // Recorded before loading, so a final batch with hasMore false is still loaded but
            // ends later requests.
            hasMoreIds = more.hasMore
            // The lambda reports DETAIL_SHORTFORM_MORE_ENDED to the handler, carrying the
            // listener's hasMore flag.
            viewModel.loadMore(more.ids, true) {
                handler.onEvent(context, null, IxmeRioShortformPlayerEventCommand.DETAIL_SHORTFORM_MORE_ENDED.name, mapOf("hasMore" to more.hasMore))
            }
        }.invokeOnCompletion { moreIdsLoading = false }
    }

    fun seekToStarted(positionMs: Long) {
        adapter.setStartPosition(positionMs)
    }

    fun setRelatedData(relatedData: IxmeRioShortformRelatedData?) {
        viewModel.relatedData = relatedData
    }

    fun setIxmerioSessionId(ixmerioSessionId: String?) {
        // A null argument keeps the current session id.
        this.ixmerioSessionId = ixmerioSessionId ?: return
    }

    fun setVisibleBackButton(visible: Boolean) {
        visibleBackButtonLiveData.value = visible
    }

    /** Posts [message] as a comment on the playing shortform. */
    fun sendComment(message: String) {
        commentLiveData.value = message
    }

    fun setCommentInputHeight(height: Int) {
        commentInputHeightLiveData.value = height
    }

    fun setKeyboardHeight(height: Int) {
        keyboardHeightLiveData.value = height
    }

    /** Hands the back key to the playing shortform's page. */
    fun onBackPressed() {
        onBackPressedLiveData.value = Unit
    }

    fun sendEventTrace(srn: String?, eventName: String, eventType: String, eventCategory: String, referrerData: String? = null) {
        sendEventTrace(srn, eventName, eventType, eventCategory, ixmerioSessionId = ixmerioSessionId, referrer = referrerData)
    }

    override fun enablePlayVideos() {
        onViewAttachedToWindow()
        // Removing the listener before adding it again keeps repeated enable calls from
        // registering it twice.
        recyclerView.removeOnScrollListener(pageScrollListener)
        recyclerView.addOnScrollListener(pageScrollListener)
        // Forced reselection publishes the current page again so that its playback resumes.
        if (adapter.itemCount > 0) selectPage(currentIndex, force = true)
    }

    override fun disablePlayVideos() {
        clear()
        recyclerView.removeOnScrollListener(pageScrollListener)
        onViewDetachedFromWindow()
    }

    override fun scrollToTop(isSmooth: Boolean) {
        if (isSmooth) recyclerView.smoothScrollToPosition(0) else layoutManager.scrollToPositionWithOffset(0, 0)
        // The page is selected at once, even when a smooth scroll has not yet arrived. Without
        // force, this is skipped if page 0 is already selected and playable.
        selectPage(0)
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
        // suppressLayout(true) blocks both layout passes and scrolling until it is called with
        // false.
        recyclerView.suppressLayout(!isEnabled)
    }
}
